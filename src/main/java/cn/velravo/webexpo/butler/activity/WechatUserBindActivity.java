/*
 * Lets the operator pick the contact a WeChat user should be bound to and hands that choice back
 * to the caller. initViews reads the user from the "wxuser" JSON extra and at once searches
 * contacts by the user's nickname; the search box can run further searches. Each search result
 * replaces the list in onSearchPerson. Tapping a row's bind button returns the chosen Profile and
 * the untouched "wxuser" extra with RESULT_OK and closes the screen; of the IPersonCallback
 * methods only onSearchPerson acts.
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
import cn.velravo.webexpo.butler.model.WXUser;
import cn.velravo.webexpo.callback.IPersonCallback;
import cn.velravo.webexpo.controller.PersonController;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.model.Profile;

/**
 * Desc 绑定微信用户
 */
public class WechatUserBindActivity extends WebExpoActivity implements IPersonCallback {

    /**
     * Request code that WechatUserActivity passes to startActivityForResult and matches in
     * onActivityResult.
     */
    public static final int BIND_WECHAT_USER = 100;

    /**
     * These four views are assigned by WechatUserBindActivity_ViewBinding, so they are
     * package-private and must keep these ids.
     */
    @BindView(R.id.search_container)
    LinearLayout searchContainer;
    @BindView(R.id.search)
    ExtendEditText search;
    @BindView(R.id.cancel_search)
    TextView cancelSearch;
    @BindView(R.id.rv_search_person_bind)
    RecyclerView rvPersonBind;

    private BaseRecyclerViewAdapter<Profile> mAdapter;
    private PersonController mPersonController = new PersonController(this, this);
    /**
     * Parsed once in initViews from the "wxuser" extra.
     */
    private WXUser mWXUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_wechat_user_bind);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("绑定微信客户");

        mWXUser = new Gson().fromJson(getIntent().getStringExtra("wxuser"), WXUser.class);

        if (mWXUser != null) {
            // First search from position 0 with the nickname as keyword; the empty string and -1
            // values are passed as is.
            mPersonController.searchPerson(0, "", mWXUser.nickname, -1l, -1, -1l, -1);
        }

        // Prefilled with the nickname so the box shows the keyword already searched.
        search.setText(mWXUser.nickname);
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(v.getEditableText().toString())) {
                        showCustomToast("请输入搜索内容");
                        // An empty keyword shows a toast and consumes the action without
                        // searching.
                        return true;
                    }
                    // Every search starts again from position 0, and its result replaces the list.
                    mPersonController.searchPerson(0, "", search.getText().toString(), -1l, -1, -1l, -1);
                    return true;
                }
                return false;
            }
        });

        // 列表展示Adapter。
        mAdapter = new BaseRecyclerViewAdapter<Profile>(this, new ArrayList<Profile>()) {

            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_person, parent, false);
            }

            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                Profile item = getItem(position);
                ImageView avatar = holder.get(R.id.avatar);
                TextView name = holder.get(R.id.name);
                TextView createTime = holder.get(R.id.tv_create_time);
                TextView companyTitle = holder.get(R.id.tv_company_title);
                TextView bind = holder.get(R.id.tv_bind); // 绑定按钮
                // The row layout is shared with WechatUserActivity, which leaves this button
                // alone, so it is shown and labelled here.
                bind.setVisibility(View.VISIBLE);
                bind.setText("绑定");
                ImageLoader.getInstance().displayImage(item.avatarurl, avatar, ImageLoadOptions.getRoundedBitmapOptions(R.drawable.default_img));
                // The real name is preferred, with the full name used when it is empty.
                if (!TextUtils.isEmpty(item.realname)) {
                    name.setText(item.realname);
                } else {
                    name.setText(item.fullname);
                }

                companyTitle.setText(item.company + "  " + item.title);

                // As in the user list, ctime in seconds is made milliseconds in long arithmetic.
                createTime.setText("注册时间：" + Utility.getDateTimeByMillisecond(item.ctime * 1000L,
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
            }
        };
        // Only taps on the bind button return a result; the rest of the row has no listener here.
        mAdapter.setOnInViewClickListener(R.id.tv_bind, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View parentV, Integer position, Object values) {
                Profile profile = (Profile) values;
                Intent data = new Intent();
                // Read back with getSerializableExtra under the same "profile" key in
                // WechatUserActivity.onActivityResult.
                data.putExtra("profile", profile);
                // The WeChat user to bind goes back as it came, so the caller knows whom to bind.
                data.putExtra("wxuser", getIntent().getStringExtra("wxuser"));
                // The caller ignores any result other than RESULT_OK.
                setResult(RESULT_OK, data);
                finish();
            }
        });
        rvPersonBind.setLayoutManager(new LinearLayoutManager(this));
        rvPersonBind.setAdapter(mAdapter);
    }

    /**
     * Required by IPersonCallback; this screen uses only search results, so these callbacks do
     * nothing.
     */
    @Override
    public void onGetPersonList(boolean success, ArrayList<Profile> mData, Pagination mPagination, String message) {

    }

    @Override
    public void onGetPersonDetail(boolean success, Person person, String mMessage) {

    }

    @Override
    public void onSearchPerson(boolean success, ArrayList<Profile> mData, Pagination mPagination, String message) {
        if (success) {
            // The matches of this keyword replace those of the one before.
            mAdapter.clear();
            mAdapter.addAllWithoutDuplicate(mData);
        }
    }

    @Override
    public void onGetPersonProfile(boolean success, Profile profile, String message) {

    }

    @Override
    public void onSetPerson(boolean success, Person person, String message) {

    }

    @Override
    public void onFeedback(boolean success, String message) {

    }
}
