/*
 * Shows one guest's schedule. The person arrives as JSON in the "person" extra, and its avatar and
 * name fill the header. getList fetches that person's schedules for the current event from
 * ScheduleService through Retrofit. The add button opens AddPersonScheduleActivity for a result.
 * When it returns RESULT_OK, the list is fetched again and this screen also reports RESULT_OK to
 * its own caller.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.widget.RecyclerViewForScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.PayResultPosterActivity;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.adapter.PersonScheduleAdapter;
import cn.velravo.webexpo.model.ListResult;
import cn.velravo.webexpo.service.ScheduleService;

import com.google.gson.Gson;

import java.util.ArrayList;

import network.user.model.Person;
import network.user.model.Schedule;
import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PersonScheduleActivity extends WebExpoActivity {
    public static final int REQUEST_CODE_PERSON_SCHEDULE = 0x3db;

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rv_schedule)
    RecyclerViewForScrollView rvSchedule;
    @BindView(R.id.fab_add_schedule)
    ImageView fabAddSchedule;
    @BindView(R.id.ll_root_container)
    FrameLayout llRootContainer;
    /**
     * Created when the activity is constructed, so WebExpoApplication.retrofit must already be set
     * by then.
     */
    private ScheduleService mScheduleService = WebExpoApplication.retrofit.create(ScheduleService.class);

    private Person mPerson;
    private PersonScheduleAdapter mAdapter;

    public int mScheduleType = 5;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_person_schedule);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("嘉宾行程");

        // The header and getList read mPerson's fields directly, so the extra must hold a Person
        // in JSON.
        mPerson = new Gson().fromJson(getIntent().getStringExtra("person"), Person.class);
        // Falls back to 5 when the extra is absent.
        mScheduleType = getIntent().getIntExtra("schedule_type",5);

        mAdapter = new PersonScheduleAdapter(this, new ArrayList<Schedule>());
        rvSchedule.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvSchedule.setAdapter(mAdapter);

        PayResultPosterActivity.displayAvatar(
                mPerson.avatarurl,
                R.drawable.default_avatar,
                ivAvatar);

        tvName.setText(mPerson.realname);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // The callback writes into mAdapter, which initViews creates.
        getList();
    }

    /**
     * Always asks for the first page only (offset 0, COUNT_PER_PAGE items), scoped to mPerson.uid
     * and the event in MainTabActivity.sEvent, which must be set.
     */
    protected void getList() {
        // 获取指定嘉宾的全部日程
        mScheduleService.getPersonScheduleList(NetworkConfig.getQueryMap(),
                0, NetworkConfig.COUNT_PER_PAGE,
                mPerson.uid,
                null,
                MainTabActivity.sEvent.id)
                .enqueue(new Callback<ListResult<Schedule>>() {
                    @Override
                    public void onResponse(Call<ListResult<Schedule>> call, Response<ListResult<Schedule>> response) {
                        // Retrofit gives a null body for non-success HTTP codes, so such responses
                        // keep the old list and show no toast.
                        if (response.body() != null) {
                            // Clearing first makes each load replace the list instead of adding to
                            // it.
                            mAdapter.clear();
                            mAdapter.addAllWithoutDuplicate(response.body().list);
                        }
                    }

                    @Override
                    public void onFailure(Call<ListResult<Schedule>> call, Throwable t) {
                        // Reached on network or conversion failures, not on HTTP error codes.
                        Toast.makeText(PersonScheduleActivity.this, "获取日程失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fab_add_schedule:
                Bundle bundle = new Bundle();
                bundle.putString("person",new Gson().toJson(mPerson));
                // 808 is the request code matched in onActivityResult.
                startActivityForResult(AddPersonScheduleActivity.class,bundle,808);
                break;
                default:
                    super.onClick(v);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is dropped here for every request code, before super is
        // reached.
        if (RESULT_OK != resultCode){
            return;
        }
        switch (requestCode){
            case 808:
                // Tells this screen's caller that the guest's schedules changed.
                setResult(RESULT_OK);
                getList();
                break;
            default:
                super.onActivityResult(requestCode,resultCode,data);
                break;
        }
    }
}
