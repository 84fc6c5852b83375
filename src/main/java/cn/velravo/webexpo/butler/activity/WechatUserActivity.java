/*
 * Lists the WeChat users authorised for this account, page by page, with a keyword search, and
 * lets each row either open its bound contact or start binding it to a contact. Paging state
 * (mStart, isHasLoadedAll), the search box and the cancel button are inherited from
 * WebExpoListActivity; getList and startSearch both send the current offset and keyword to
 * WechatUserController, whose answer arrives in onGetWechatUserList. Tapping an unbound user
 * starts WechatUserBindActivity for a result; onActivityResult sends the chosen contact and user
 * to the controller, and a successful onBindWechatUser refreshes the list.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.ImageLoadOptions;
import android.pattern.util.Utility;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.base.WebExpoListActivity;
import cn.velravo.webexpo.butler.callback.IWechatUserCallback;
import cn.velravo.webexpo.butler.controller.WechatUserController;
import cn.velravo.webexpo.butler.model.WXUser;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.model.Profile;

public class WechatUserActivity extends WebExpoListActivity
        implements IWechatUserCallback, View.OnClickListener {

    private WechatUserController mWechatUserController = new WechatUserController(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already false while the base class's onCreate
        // runs.
        mUseDefaultLayout = false;
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_wechat_user);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // 显示搜索框
        findViewById(R.id.in_search_container).setVisibility(View.VISIBLE);
        // 修改搜索框的提示文字
        search.setHint("搜索客户／手机号／姓名／公司");
        // 搜索框添加完成监听。
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // An empty keyword shows a toast and returns false, so no request is sent and
                    // the editor keeps its default handling of the action.
                    if (TextUtils.isEmpty(v.getEditableText().toString())) {
                        showCustomToast("请输入搜索内容");
                        return false;
                    }
                    startSearch();
                    Utility.hideSoftInput(WechatUserActivity.this);
                    return true;
                }
                return false;
            }
        });
        // 列表展示Adapter。
        mAdapter = new BaseRecyclerViewAdapter<WXUser>(this, new ArrayList<WXUser>()) {

            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_person, parent, false);
            }

            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                WXUser item = getItem(position);
                ImageView avatar = holder.get(R.id.avatar);
                TextView name = holder.get(R.id.name);
                TextView createTime = holder.get(R.id.tv_create_time);
                ImageView authMark = holder.get(R.id.iv_auth_mark);
                // The payload type is WXUser, and each row binds its avatar, nickname and
                // registration time.
                ImageLoader.getInstance().displayImage(item.avatarurl, avatar, ImageLoadOptions.getRoundedBitmapOptions(R.drawable.default_img));
                name.setText(item.nickname);
                // ctime is in seconds; the L keeps the product in long, e.g. 1500000000 becomes
                // 1500000000000 ms before formatting.
                createTime.setText("注册时间：" + Utility.getDateTimeByMillisecond(item.ctime * 1000L,
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
                // The mark is set both ways because row views are recycled, so a row left visible
                // by a bound user must be hidden again for an unbound one.
                if (item.person != null) {
                    authMark.setVisibility(View.VISIBLE);
                } else {
                    authMark.setVisibility(View.GONE);
                }
            }
        };
        // Unbound users (person null) go to the bind screen as JSON under "wxuser" with request
        // code BIND_WECHAT_USER; bound users open PersonDetailActivity with their person as JSON
        // under "key_contact".
        mAdapter.setOnInViewClickListener(R.id.root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View parentV, Integer position, Object values) {
                WXUser item = (WXUser) values;
                Bundle bundle = new Bundle();
                if (item.person == null) {
                    bundle.putString("wxuser", new Gson().toJson(values));
                    startActivityForResult(WechatUserBindActivity.class, bundle, WechatUserBindActivity.BIND_WECHAT_USER);
                } else {
                    bundle.putString("key_contact", new Gson().toJson(item.person));
                    startActivity(PersonDetailActivity.class, bundle);
                }
            }
        });
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        cancelSearch.setOnClickListener(this);
    }

    private void startSearch() {
        // The cancel button appears only when there is typed text, but the request below is sent
        // either way.
        if (search != null && !TextUtils.isEmpty(search.getText())) {
            // UI界面变化。
            cancelSearch.setVisibility(View.VISIBLE);
        }
        // A search always restarts at offset 0 with the typed keyword; getList continues from
        // mStart with the same keyword.
        mStart = 0;
        mWechatUserController.getWechatUserList(0, search.getText().toString());
    }

    private void cancelSearch() {
        // The text is cleared first so the getList call below sends an empty keyword.
        search.setText("");
        mStart = 0;
        // Paging is reset and the adapter emptied by hand, since with an empty keyword
        // onGetWechatUserList appends rather than replaces.
        isHasLoadedAll = false;
        mAdapter.clear();
        getList();
        Utility.hideSoftInput(this);
        findViewById(R.id.cancel_search).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel_search) {
            cancelSearch();
        }
    }

    /**
     * 获取列表内容。
     */
    @Override
    protected void getList() {
        // Uses the current mStart and the current search text, so further pages stay within the
        // active keyword.
        mWechatUserController.getWechatUserList(mStart, search.getText().toString());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled bind screen returns no result and nothing is sent.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case WechatUserBindActivity.BIND_WECHAT_USER:
                // The bind screen returns the chosen Profile as a Serializable extra under
                // "profile", and the WeChat user under "wxuser"; their ids go to the server.
                Profile profile = (Profile) data.getSerializableExtra("profile");
                String name = profile.fullname;
                WXUser wxUser = new Gson().fromJson(data.getStringExtra("wxuser"), WXUser.class);
                mWechatUserController.bindWechatUser(profile.id, wxUser.openid);
                break;
        }
    }

    @Override
    public void onGetWechatUserList(boolean success, ArrayList<WXUser> mData, Pagination mPagination, String message) {
        // Called whether or not the request succeeded, so the loading state ends in both cases.
        onLoadfinished();
        if (success) {
            // Read before mStart is overwritten: with mStart 0 and a response whose next is 20,
            // firstPage is true and the following getList asks from 20.
            boolean firstPage = mStart == 0;
            mStart = mPagination.next;
            // A next of -1 marks the last page, so no further pages are requested.
            if (mStart == -1) {
                isHasLoadedAll = true;
            }

            // With a keyword, a first-page response replaces the list; otherwise pages are
            // appended and rows already present are dropped.
            if (!"".equals(search.getText().toString()) && firstPage) {
                mAdapter.clear();
            }
            mAdapter.addAllWithoutDuplicate(mData);
            // The empty-state message depends on the merged list, not on the size of this page.
            if (mAdapter.getItemCount() == 0) {
                showLoadFaiedUI("暂无相关数据");
            } else {
                hideLoadFailedUI();
            }
            // The title shows the server's total count, not the number of rows loaded.
            setTitle("授权用户(" + mPagination.total + "人)");
        }
    }

    @Override
    public void onBindWechatUser(boolean success, WXUser wxUser, String message) {
        if (success && wxUser != null) {
            showCustomToast("绑定成功");
            // Reloads the list so the newly bound user shows its auth mark.
            onRefresh();
        }
    }

}
