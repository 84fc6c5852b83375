/*
 * Lists the check points of an event and lets the user pick one as the current check-in location.
 * getList fetches the list through the Retrofit CheckInService and hands it to the base list
 * handling. Tapping a row stores it in mSelectCheckPoint and opens a confirm dialog. When that
 * dialog returns OK, onActivityResult saves the choice as JSON in the user's preferences, returns
 * its name to the caller under "result" and closes the screen.
 */
package cn.velravo.webexpo.butler.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.dialog.ConfirmActivity;
import android.pattern.util.Preferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.base.WebExpoListActivity;
import cn.velravo.webexpo.butler.model.CheckPoint;
import cn.velravo.webexpo.butler.service.CheckInService;
import cn.velravo.webexpo.model.ListResult;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;

import java.util.ArrayList;

import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectCheckPointActivity extends WebExpoListActivity {

    public static final int REQUEST_CODE_SELECT_CHECK_POINT = 909;
    /**
     * Preference key under which the chosen check point is stored as Gson JSON.
     */
    public static final String KEY_CHECK_POINT = "key_check_point_obj";
    /**
     * Retrofit proxy created from the application-wide Retrofit instance when the activity is
     * constructed.
     */
    private CheckInService mService = WebExpoApplication.retrofit.create(CheckInService.class);
    /**
     * Set by the row click before the confirm dialog opens and read when that dialog returns, so
     * the save step depends on this order.
     */
    private CheckPoint mSelectCheckPoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.fragment_base_list);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("签到地点");

        mAdapter = new BaseRecyclerViewAdapter<CheckPoint>(this, new ArrayList<CheckPoint>()) {
            // The int named itemViewType is passed to getItem as the row index, so each row shows
            // the name of its own check point.
            @Override
            public void bindView(RecyclerViewHolder holder, int itemViewType) {
                ((TextView) holder.get(R.id.tv_name)).setText(getItem(itemViewType).name);
            }

            @Override
            public View createView(ViewGroup viewGroup, int itemViewType) {
                return mInflater.inflate(R.layout.adapter_item_checkpoint, viewGroup, false);
            }
        };
        mAdapter.setOnInViewClickListener(R.id.ll_root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View relativeLayout, Integer position, Object o) {
                CheckPoint data = (CheckPoint) o;
                mSelectCheckPoint = data;
                ConfirmActivity.startActivity(SelectCheckPointActivity.this, "", "切换到签到地点[" + data.name + "]?", "切换", "取消");
            }
        });
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-OK result returns here without reaching the base class.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            // 确认切换签到地点
            case 200:
                Preferences pref = Preferences.getInstance(Utils.getUserName());
                // The preferences store is chosen by the current user name, so each user keeps
                // their own check point.
                pref.putString(KEY_CHECK_POINT, new Gson().toJson(mSelectCheckPoint));

                Intent resultIntent = new Intent();
                resultIntent.putExtra("result", mSelectCheckPoint.name);
                setResult(Activity.RESULT_OK, resultIntent);
                showCustomToast("已选择签到地点: " + mSelectCheckPoint.name);
                finish();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    protected void getList() {
        // The event id comes from the "eventid" extra, falling back to MainTabActivity.sEvent.id.
        // Java evaluates that fallback even when the extra exists, so sEvent must be set.
        mService.getCheckPointList(NetworkConfig.getQueryMap(), getIntent().getLongExtra("eventid", MainTabActivity.sEvent.id)).enqueue(new Callback<ListResult<CheckPoint>>() {
            @Override
            public void onResponse(Call<ListResult<CheckPoint>> call, Response<ListResult<CheckPoint>> response) {
                onGetListResult(response.body());
                // The count is read only after onGetListResult has handled the body, which
                // Retrofit leaves null for an unsuccessful HTTP status. Zero rows show the
                // no-check-point message.
                if (mAdapter.getItemCount() == 0) {
                    tvNoContent.setText("本活动暂无签到地点");
                    tvNoContent.setVisibility(View.VISIBLE);
                } else {
                    tvNoContent.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ListResult<CheckPoint>> call, Throwable t) {
                // On a network failure the result is handled as null and the no-content text is
                // left unchanged.
                onGetListResult(null);
            }
        });
    }


}
