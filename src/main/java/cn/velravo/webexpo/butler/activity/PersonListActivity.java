/*
 * Shows a paged, searchable list of WeChat readers from the channel log listing endpoint, filtered
 * by the objid, type and optional uid extras of the starting intent. getPersonList sends mStart as
 * the offset. Each successful response moves mStart to the server's next offset, so every fresh
 * load must reset mStart to 0 first, as search, cancel and a successful bind do. Tapping an
 * unbound reader opens the bind screen, whose result goes to WechatUserController and is answered
 * in onBindWechatUser. Tapping a bound reader opens their details, and tapping a non-zero depth
 * opens the share level screen.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.HttpRequest;
import android.pattern.util.ImageLoadOptions;
import android.pattern.util.Utility;
import android.pattern.widget.ExtendEditText;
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
import cn.velravo.webexpo.activity.base.WebExpoListActivity;
import cn.velravo.webexpo.butler.callback.IWechatUserCallback;
import cn.velravo.webexpo.butler.controller.WechatUserController;
import cn.velravo.webexpo.butler.model.WXUser;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.model.Profile;
import network.user.util.NetworkConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonListActivity extends WebExpoListActivity implements View.OnClickListener, IWechatUserCallback {

    @BindView(R.id.search)
    ExtendEditText search;
    @BindView(R.id.cancel_search)
    TextView cancelSearch;
    @BindView(R.id.search_container)
    LinearLayout searchContainer;
    @BindView(R.id.tv_log_count)
    TextView tvLogCount;
    /**
     * Filter from the "uid" extra; -1 means no uid parameter is sent.
     */
    private long uid = -1L;
    private long objid;
    private int mType;
    /**
     * Offset of the next page to request. It is replaced by pagination.next after each successful
     * response and becomes -1 once the server reports no more pages.
     */
    private int mStart = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Cleared before super.onCreate so the base class does not install its default layout;
        // this screen adds its own layout right after.
        mUseDefaultLayout = false;
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_person_list);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("微信用户阅读列表");
        // Any of these three extras missing from the intent falls back to -1.
        uid = getIntent().getLongExtra("uid",-1L);
        mType = getIntent().getIntExtra("type",-1);
        objid = getIntent().getLongExtra("objid",-1L);
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 当按了搜索之后关闭软键盘
                    String word = v.getEditableText().toString();
                    // An empty word shows a toast and falls through to return false, so the action
                    // is not consumed.
                    if (TextUtils.isEmpty(word)) {
                        showCustomToast("请输入搜索内容");
                    } else {
                        // A new search must start from the first page; without this reset it would
                        // continue from the previous list's offset.
                        mStart = 0;
                        startSearch(word);
                        Utility.hideSoftInput(PersonListActivity.this);
                        return true;
                    }
                }
                return false;
            }
        });
        mAdapter = new BaseRecyclerViewAdapter<Person>(PersonListActivity.this, new ArrayList<Person>()) {
            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                Person bean = getItem(position);
                // Each item carries the reader as a JSON string, which is parsed again on every
                // bind.
                WXUser wxUser = (new Gson()).fromJson(bean.wxuser,WXUser.class);
                final ImageView avatar = holder.get(R.id.avatar);
                TextView name = holder.get(R.id.name);
                ImageView ivAuthMark = holder.get(R.id.iv_auth_mark);
                TextView tvCreateTime = holder.get(R.id.tv_create_time);
                TextView tvDepth = holder.get(R.id.tv_depth);
                ImageLoader.getInstance().displayImage(wxUser.avatarurl, avatar, ImageLoadOptions.getRoundedBitmapOptions(R.drawable.default_img));
                name.setText(wxUser.nickname);

                // The mark shows that the reader is already bound to a customer record.
                if (bean.person != null){
                    ivAuthMark.setVisibility(View.VISIBLE);
                } else {
                    ivAuthMark.setVisibility(View.GONE);
                }

                // Depth is zero-based in the data and shown one-based: depth 0 displays as 1,
                // depth 2 as 3.
                tvDepth.setText((bean.depth+1)+"级");
                // ctime is in seconds and is multiplied by 1000 for the millisecond formatter,
                // e.g. 1500000000 becomes 1500000000000 ms.
                tvCreateTime.setText("注册时间："+Utility.getDateTimeByMillisecond(wxUser.ctime*1000, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
            }

            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_wxread_user, parent, false);
            }
        };
        mAdapter.setOnInViewClickListener(R.id.root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View v2, Integer position, Object values) {
                Person person = (Person) values;
                WXUser wxUser = (new Gson()).fromJson(person.wxuser,WXUser.class);
                Bundle b = new Bundle();
                // An unbound reader goes to the bind screen for a result, handled in
                // onActivityResult. A bound one opens the detail screen with the bound record as
                // JSON.
                if (person.person == null){
                    b.putString("wxuser",new Gson().toJson(wxUser));
                    startActivityForResult(WechatUserBindActivity.class,b, WechatUserBindActivity.BIND_WECHAT_USER);
                }else {
                    b.putString("key_contact",new Gson().toJson(person.person));
                    startActivity(PersonDetailActivity.class,b);
                }
            }
        });
        mAdapter.setOnInViewClickListener(R.id.tv_depth, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View v2, Integer position, Object values) {
                Person person = (Person) values;
                WXUser wxUser = (new Gson()).fromJson(person.wxuser,WXUser.class);
                Bundle b = new Bundle();
                // Depth 0 behaves exactly like a tap on the row; deeper readers open the share
                // level view for that person instead.
                if (person.depth == 0){
                    if (person.person == null){
                        b.putString("wxuser",new Gson().toJson(wxUser));
                        startActivityForResult(WechatUserBindActivity.class,b, WechatUserBindActivity.BIND_WECHAT_USER);
                    }else {
                        b.putString("key_contact",new Gson().toJson(person.person));
                        startActivity(PersonDetailActivity.class,b);
                    }
                } else {
                    ShareLevelActivity.startActivity(PersonListActivity.this,person,null);
                }

            }
        });
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        cancelSearch.setOnClickListener(this);
    }

    /**
     * 进行搜索
     */
    private void startSearch(String word) {
        // The cancel button appears only while the field has text; the word passed in is used for
        // the request either way.
        if (search != null && !TextUtils.isEmpty(search.getText())) {
            cancelSearch.setVisibility(View.VISIBLE);
        }

        getPersonList(word);
    }

    /**
     * Once the text is cleared, getList reads an empty field, so the refreshed list carries no
     * word filter.
     */
    private void cancelSearch(){
        search.setText("");
        Utility.hideSoftInput(PersonListActivity.this);
        findViewById(R.id.cancel_search).setVisibility(View.GONE);
        // The whole log again, from its first page.
        mStart = 0;
        onRefresh();
    }

    /**
     * The bind screen answers with the customer ("profile") to bind the reader ("wxuser") to.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This request code is consumed here for every result code, so super never sees it, even
        // when the bind screen is cancelled.
        if (requestCode == WechatUserBindActivity.BIND_WECHAT_USER) {
            if (resultCode == RESULT_OK) {
                Profile profile = (Profile) data.getSerializableExtra("profile");
                WXUser wxUser = new Gson().fromJson(data.getStringExtra("wxuser"), WXUser.class);
                // Binds the customer's id to the reader's openid; the outcome arrives in
                // onBindWechatUser.
                new WechatUserController(this, this).bindWechatUser(profile.id, wxUser.openid);
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBindWechatUser(boolean success, WXUser wxUser, String message) {
        // Counts as bound only with both a success flag and a returned user; otherwise the server
        // message is shown.
        if (success && wxUser != null) {
            showCustomToast("绑定成功");
            // Reloads from the first page so the rows show the new bound state.
            mStart = 0;
            onRefresh();
        } else {
            showCustomToast(message);
        }
    }

    @Override
    public void onGetWechatUserList(boolean success, ArrayList<WXUser> list, Pagination pagination, String message) {
    }

    @Override
    public void onClick(View v) {
        // Only the cancel button is handled; other ids do nothing.
        switch (v.getId()){
            case R.id.cancel_search:
                cancelSearch();
        }
    }

    @Override
    protected void getList() {
        // Sends the current search word, if any.
        getPersonList(search.getText().toString());
    }

    /**
     * Builds the query from the shared system params plus the filter and paging fields, then
     * issues the GET. The response updates mStart, the adapter, the empty view and the total
     * label.
     */
    public void getPersonList(String word) {
        RequestParams requestParams = HttpConfig.getSystemParams();
        // Copied before the call because the response overwrites mStart; the handler uses this
        // copy to know whether it answers a first-page request.
        final int requestStart = mStart;
        requestParams.put("objid",objid);
        requestParams.put("start",mStart);
        requestParams.put("num",NetworkConfig.COUNT_PER_PAGE);
        // uid is sent only when the intent supplied one.
        if (uid != -1)requestParams.put("uid",uid);
        requestParams.put("type",mType);

        // An empty or null word sends no filter, so the server returns the unfiltered log.
        if (!TextUtils.isEmpty(word)){
            //搜索内容
            requestParams.put("word",word);
        }
        HttpRequest.get("/v1/channel/log/listing", requestParams, new HttpRequest.HttpResponseHandler(this, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                // Ends the loading state before the body is checked, so it is cleared even when
                // the body reports an error or fails to parse.
                onLoadfinished();
                try {
                    // A response not judged successful shows the server message and leaves the
                    // list and mStart untouched.
                    if (HttpConfig.isHttpResultSuccess(PersonListActivity.this, response)) {
                        List<Person> personList = new Gson().fromJson(response.getJSONArray("list").toString(), new TypeToken<List<Person>>() {
                        }.getType());
                        Pagination pagination = (new Gson()).fromJson(response.getJSONObject("pagination").toString(), Pagination.class);
                        // E.g. next = 20 makes the following load start at offset 20; -1 marks the
                        // end.
                        mStart = pagination.next;
                        if (mStart == -1) {
                            isHasLoadedAll = true;//标记数据是否全部加载完毕
                        }
                        // While the search field has text, a first-page response replaces the
                        // list. Later pages, and pages with the field empty, are appended.
                        if (requestStart == 0 && !"".equals(PersonListActivity.this.search.getText().toString())){
                            mAdapter.clear();
                        }
                        mAdapter.addAll(personList);
                        // Checked after appending, so the empty view shows only when the adapter
                        // holds no items at all, not merely when this page was empty.
                        if (mAdapter.getItemCount() == 0) {
                            showLoadFaiedUI("暂无相关数据");
                        } else {
                            hideLoadFailedUI();
                        }
                        // Shows the server's total, not the number of rows loaded so far.
                        tvLogCount.setText("共"+pagination.total+"人");
                    } else {
                        showCustomToast(response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE));
                    }
                } catch (JSONException e) {
                    // A missing list or pagination key lands here and leaves the list as it was.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int httpCode, JSONObject response) {
                super.onFailure(httpCode, response);
                // Also ends loading on HTTP failure, so the list does not stay in its loading
                // state.
                onLoadfinished();
            }
        });
    }
}
