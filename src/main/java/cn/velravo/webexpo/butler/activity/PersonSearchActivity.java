/*
 * Lets the user find a customer profile and hand it back to the screen that started this one.
 * Searches go through PersonController, whose results come back in onSearchPerson and replace the
 * list. Tapping a row returns the chosen Profile in the "profile" extra with RESULT_OK and closes
 * the screen. When a company is passed as JSON in the "company" extra, a search by its abbreviated
 * name runs right away.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.ImageLoadOptions;
import android.pattern.util.Utility;
import android.pattern.widget.ExtendEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.callback.IPersonCallback;
import cn.velravo.webexpo.controller.PersonController;
import cn.velravo.webexpo.model.Company;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.model.Profile;

public class PersonSearchActivity extends WebExpoActivity implements IPersonCallback {

    /**
     * Created with this activity as both context and callback, so search results reach
     * onSearchPerson below.
     */
    private PersonController mPersonController = new PersonController(this, this);
    @BindView(R.id.search)
    ExtendEditText search;
    @BindView(R.id.cancel_search)
    TextView cancelSearch;
    @BindView(R.id.search_container)
    LinearLayout searchContainer;
    @BindView(R.id.rv_search_person)
    RecyclerView rvPerson;

    /**
     * Holds only the latest search results.
     */
    private BaseRecyclerViewAdapter<Profile> mAdapter;
    private Company mCompany;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_person_search);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("搜索客户");
        mCompany = new Gson().fromJson(getIntent().getStringExtra("company"),Company.class);
        // Uses the company's abbreviated name as the search word; without the extra the list stays
        // empty until the user searches.
        if (mCompany != null)mPersonController.searchPerson(0,"",mCompany.abbrname,-1L,-1,-1L,-1);
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Returns true for the search action even when the field is empty, so the
                    // action is consumed and only the toast appears.
                    if (TextUtils.isEmpty(v.getEditableText().toString())) {
                        showCustomToast("请输入搜索内容");
                    } else {
                        // Same arguments as the company search, with the typed text as the word.
                        mPersonController.searchPerson(0,"",search.getText().toString(),-1L,-1,-1L,-1);
                    }
                    return true;
                }
                return false;
            }
        });

        mAdapter = new BaseRecyclerViewAdapter<Profile>(PersonSearchActivity.this, new ArrayList<Profile>()) {
            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                Profile bean = getItem(position);

                final ImageView avatar = holder.get(R.id.avatar);
                TextView name = holder.get(R.id.name);
                TextView tvCreateTime = holder.get(R.id.tv_create_time);
                TextView tvCompanyTitle = holder.get(R.id.tv_company_title);

                ImageLoader.getInstance().displayImage(bean.avatarurl, avatar, ImageLoadOptions.getRoundedBitmapOptions(R.drawable.default_img));
                // Falls back to fullname when realname is null or empty.
                if (!TextUtils.isEmpty(bean.realname)){
                    name.setText(bean.realname);
                }else {
                    name.setText(bean.fullname);
                }
                // Company and title are joined with two spaces between them.
                tvCompanyTitle.setText(bean.company+"  "+bean.title);
                // ctime is in seconds; times 1000 gives the milliseconds the formatter expects.
                tvCreateTime.setText("注册时间："+Utility.getDateTimeByMillisecond(bean.ctime*1000, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
            }

            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_person, parent, false);
            }
        };
        mAdapter.setOnInViewClickListener(R.id.root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View v2, Integer position, Object values) {
                //获取该名片数据
                Profile profile = (Profile) values;
                Intent intent = new Intent();
                // The caller reads the chosen profile under the key "profile".
                intent.putExtra("profile",profile);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        rvPerson.setLayoutManager(new LinearLayoutManager(this));
        rvPerson.setAdapter(mAdapter);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onGetPersonProfile(boolean success, Profile profile, String info) {

    }

    @Override
    public void onGetPersonList(boolean success, ArrayList<Profile> list, Pagination pagination, String info) {

    }

    @Override
    public void onSearchPerson(boolean success, ArrayList<Profile> list, Pagination pagination, String words) {
        // A failed search leaves the previous results on screen.
        if (success){

            // Only successful results are shown; each search replaces the earlier matches.
            mAdapter.clear();
            mAdapter.addAllWithoutDuplicate(list);
        }
    }

    @Override
    public void onSetPerson(boolean success, Person person, String info) {

    }

    @Override
    public void onGetPersonDetail(boolean success, Person person, String info) {

    }

    @Override
    public void onFeedback(boolean success, String info) {

    }
}
