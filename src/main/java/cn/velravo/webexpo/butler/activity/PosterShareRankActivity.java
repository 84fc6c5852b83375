/*
 * Shows a ranked list of poster shares for the current event. getList loads the rows from the
 * event poster endpoint, hands them to the list base class through onGetListResult, and writes a
 * summary of the sharer count and total reads. A search copies the adapter's rows once into
 * mOriginList and replaces the adapter contents with the entries whose name matches. Cancelling
 * the search clears the box and reloads. Tapping a row opens that person's detail screen, and
 * tapping the registration count opens a ticket list for that sharer. The row tapped last stays in
 * posterShare for onGetEventDetail.
 */
package cn.velravo.webexpo.butler.activity;

import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.ImageLoadOptions;
import android.pattern.util.LogUtil;
import android.pattern.util.Utility;
import android.pattern.widget.ExtendEditText;
import android.text.Html;
import android.text.Spanned;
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
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.AdmissionQRCodeActivity;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.base.WebExpoListActivity;
import cn.velravo.webexpo.adapter.PersonAdapter;
import cn.velravo.webexpo.callback.IEventCallback;
import cn.velravo.webexpo.model.EventBean;
import cn.velravo.webexpo.model.EventFile;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.EventParticipantBean;
import cn.velravo.webexpo.model.Exhibitor;
import cn.velravo.webexpo.model.ListResult;
import cn.velravo.webexpo.model.PostShareResult;
import cn.velravo.webexpo.model.PosterShare;
import cn.velravo.webexpo.service.EventService;
import cn.velravo.webexpo.service.StatisticsService;
import cn.velravo.webexpo.widget.PullToLoadViewLocal;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import network.user.util.NetworkConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PosterShareRankActivity extends WebExpoListActivity implements IEventCallback {

    /**
     * Row tapped last. The root-container click sets it and onGetEventDetail reads it, so a row
     * must have been tapped before that callback arrives.
     */
    private PosterShare posterShare;
    @BindView(R.id.fail_notice)
    TextView             failNotice;
    @BindView(R.id.load_failed_container)
    LinearLayout         loadFailedContainer;
    @BindView(R.id.fragment_base_list_container)
    LinearLayout         fragmentBaseListContainer;
    @BindView(R.id.mPullToLoadView)
    PullToLoadViewLocal  mPullToLoadView;
    @BindView(R.id.iv_back_top)
    ImageView            ivBackTop;
    @BindView(R.id.tv_no_content)
    TextView             tvNoContent;
    /**
     * Set to true by startSearch and back to false by cancelSearch.
     */
    public boolean         mIsInSearchMode;
    @BindView(R.id.tv_total_count)
    TextView tvTotalCount;
    @BindView(R.id.tv_back)
    TextView             tvBack;
    @BindView(R.id.cancel_search)
    TextView             cancelSearch;
    @BindView(R.id.search)
    ExtendEditText search;
    @BindView(R.id.search_container)
    LinearLayout         searchContainer;

    private EventService mEventService = WebExpoApplication.retrofit.create(EventService.class);
    /**
     * Holds the adapter's rows as they were at the first search, so each later query filters the
     * full list rather than the previous matches.
     */
    private List<PosterShare> mOriginList;
    /**
     * Last submitted query. Only non-empty text gets through to startSearch.
     */
    private String mKeywords = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addContentView(R.layout.fragment_base_list);
    }

    @Override
    protected void initViews() {
        super.initViews();

        setTitle("海报分享情况排名");
        searchContainer.setVisibility(View.VISIBLE);
        findViewById(R.id.in_search_container).setVisibility(View.VISIBLE);

        search.setHint("搜索客户姓名");

        // Only the keyboard's search action starts a search. An empty query shows a toast and
        // returns false without hiding the keyboard.
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mKeywords = v.getText().toString();

                    if (TextUtils.isEmpty(mKeywords)) {
                        showCustomToast("请输入搜索内容");
                        return false;
                    }

                    startSearch();

                    Utility.hideSoftInput(PosterShareRankActivity.this);
                    return true;
                }
                return false;
            }
        });

        // Each row shows the sharer's name, source, company and avatar only when person is
        // present. The three counters are filled either way.
        mAdapter = new BaseRecyclerViewAdapter<PosterShare>(this, new ArrayList<PosterShare>()) {
            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                PosterShare poster = getItem(position);

                TextView  name         = (TextView) holder.get(R.id.name);
                ImageView avatar       = (ImageView) holder.get(R.id.avatar);
                TextView  source       = (TextView) holder.get(R.id.tv_source);
                TextView  companyTitle = (TextView) holder.get(R.id.tv_company_title);
                TextView  tvReadCount  = (TextView) holder.get(R.id.tv_read_count);
                TextView  tvForwardCount = (TextView) holder.get(R.id.tv_forward_count);
                TextView  tvShareCount   = (TextView) holder.get(R.id.tv_share_count);

                if (poster.person!=null){
                    holder.setVisibility(true);
                    name.setText(poster.person.realname);
                    source.setText(PersonAdapter.getSourceType(poster.person.app.type));
                    // Company and title are joined by a single space.
                    companyTitle.setText(poster.person.company + " " + poster.person.title);
                    ImageLoader.getInstance().displayImage(poster.person.avatarurl, avatar, ImageLoadOptions.getOptions(R.drawable.default_img));
                }else {
                    // Without a person the holder is set invisible, but its counters are still
                    // written below.
                    holder.setVisibility(false);
                }
                // readnum, sharenum and ordernum are shown as the read, forward and
                // share-registration counts. For example, readnum 12 renders as "阅读数: 12".
                tvReadCount.setText("阅读数: "+poster.readnum);
                tvForwardCount.setText("转发数: "+poster.sharenum);
                tvShareCount.setText("分享注册数: "+poster.ordernum);
            }

            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_poster_share, parent, false);
            }
        };

        mAdapter.setOnInViewClickListener(R.id.root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View clickView, Integer position, Object values) {
                // Kept in the field so that onGetEventDetail later works on the same row.
                posterShare = (PosterShare) values;
                long              eventid  = posterShare.eventid;
                // When the share carries an eventid of 0, the current event's id from
                // MainTabActivity is used instead.
                if (eventid==0)eventid = MainTabActivity.sEvent.id;


                Bundle bundle = new Bundle();
                bundle.putLong("event_id", eventid);
                // The contact goes over as JSON. show_poster and import_organization are both
                // turned off for this entry point.
                bundle.putString("key_contact", new Gson().toJson(posterShare.person));
                bundle.putBoolean("show_poster",false);

                bundle.putBoolean("import_organization", false);

                startActivity(PersonDetailActivity.class, bundle);
            }
        });

        mAdapter.setOnInViewClickListener(R.id.tv_share_count, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View view, View clickView, Integer position, Object values) {
                // This local shadows the posterShare field, so tapping the count does not change
                // the row that onGetEventDetail uses.
                PosterShare  posterShare  = (PosterShare) values;
                LogUtil.d("zhengzj poster:"+new Gson().toJson(posterShare));
                Bundle bundle = new Bundle();
                // Opens the person list in ticket mode for this sharer, passing uid, poster type,
                // status and the person's recommendation code. It uses the same event-id fallback
                // as a row tap.
                bundle.putString("type", "type_ticket");
                if(posterShare.eventid!=0){
                    bundle.putLong("event_id", posterShare.eventid);
                }else {
                    bundle.putLong("event_id", MainTabActivity.sEvent.id);

                }
                bundle.putInt("poster_type", posterShare.type);
                bundle.putLong("uid", posterShare.uid);
                bundle.putInt("status", posterShare.status);
                bundle.putInt("scope", 0);
                // Requires posterShare.person to be non-null.
                bundle.putString("rcmdcode", posterShare.person.rcmdcode);//人员码
                startActivity(PersonActivity.class, bundle);

            }
        });

    }

    @Override
    public void onClick(View v) {
        // Only the cancel-search button is handled here. Every other click goes to the base class.
        int vid = v.getId();
        if (vid == R.id.cancel_search) {
            cancelSearch();
        } else {
            super.onClick(v);
        }
    }

    /**
     * Leaves search mode and empties the box. It then calls onRefresh to load the list again and
     * hides both the keyboard and the cancel button.
     */
    private void cancelSearch() {
        mIsInSearchMode = false;

        search.setText("");
        onRefresh();

        Utility.hideSoftInput(PosterShareRankActivity.this);
        findViewById(R.id.cancel_search).setVisibility(View.GONE);
    }

    private void startSearch() {
        mIsInSearchMode = true;

        // The cancel button appears only when the box actually holds text.
        if (search != null && !TextUtils.isEmpty(search.getText())) {
            cancelSearch.setVisibility(View.VISIBLE);
        }

        mAdapter.getList();

        List<PosterShare> searchResultList = new ArrayList<>();
        // 保存过原数据就获取原数据
        if (mOriginList == null) {
            mOriginList = mAdapter.getList();
        }

        // 对原始数据进行简单的搜索匹配
        for (PosterShare person : mOriginList) {
            // Matching is a case-sensitive substring test with String.contains, so "an" matches
            // "Jane" but not "ANNA". Entries without a person or a name are never matched.
            if (person.person!=null && person.person.realname != null) {
                if (person.person.realname.contains(mKeywords)) {
                    searchResultList.add(person);
                }
            }
        }

        // The adapter contents are replaced by the matches.
        mAdapter.clear();
        mAdapter.addAllWithoutDuplicate(searchResultList);
    }


    @Override
    protected void initEvents() {
        super.initEvents();


    }

    /**
     * Loads poster share results from the statistics service for the current profile and event. A
     * non-null body replaces the adapter rows.
     */
    private void getWechatPoster() {
        StatisticsService statisticsService = WebExpoApplication.retrofit.create(StatisticsService.class);
        statisticsService.getWechatPoster(NetworkConfig.getQueryMap(), MainTabActivity.sProfile.id, MainTabActivity.sEvent.id)
                .enqueue(new Callback<PostShareResult>() {
                    @Override
                    public void onResponse(Call<PostShareResult> call, Response<PostShareResult> response) {
                        onLoadfinished();
                        // There is no paging here, so any response, and likewise a failure, marks
                        // the list as fully loaded.
                        isHasLoadedAll = true;
                        LogUtil.d("PosterShare:" + new Gson().toJson(response.body()));

                        if (response.body() != null) {
                            mAdapter.clear();
                            mAdapter.addAllWithoutDuplicate(response.body().list);
                        }
                        // A null body leaves the existing rows in place. The "暂无数据" notice shows
                        // only if the adapter ends up empty.
                        if (mAdapter.getItemCount() == 0) {
                            tvNoContent.setVisibility(View.VISIBLE);
                            tvNoContent.setText("暂无数据");
                        } else {
                            tvNoContent.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<PostShareResult> call, Throwable t) {
                        LogUtil.d("PosterShare t:" + t.getMessage());
                        onLoadfinished();
                        isHasLoadedAll = true;
                    }
                });
    }

    @Override
    protected void getList() {
        // Requests the event's posters for the current event with a fixed first argument of 1. The
        // list sits nested as count.list in the returned JSON, as in {"count":{"list":[...]}}.
        mEventService.getEventPosters(NetworkConfig.getQueryMap(),1,MainTabActivity.sEvent.id).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                JsonElement jsonElement = response.body();
                // A missing body is reported as a null result, the same as a network failure.
                if (jsonElement == null) {
                    onGetListResult(null);
                    return;
                }
                LogUtil.d("zhengzjs JsonElement:"+jsonElement.toString());
                try {
                    // A body without a "count" object or a "list" array throws JSONException and
                    // is handled by the catch below.
                    JSONObject jsonObject = new JSONObject(jsonElement.toString());
                    jsonObject = jsonObject.getJSONObject("count");
                    JSONArray jsonArray = jsonObject.getJSONArray("list");
                    ListResult<PosterShare> listResult = new ListResult<>();
                    Gson gson = new Gson();

                    listResult.list = gson.fromJson(jsonArray.toString(), new TypeToken<List<PosterShare>>(){}.getType());
                    LogUtil.d("zhengzjs list:"+gson.toJson(listResult.list));
                    onGetListResult(listResult);
                    // Total reads are summed after onGetListResult, over whatever rows the adapter
                    // then holds. The sharer count instead uses the rows of this response.
                    int readCount = 0;
                    for(Object item : mAdapter.getList()){
                        readCount +=((PosterShare) item).readnum;
                    }
                    // Builds "共有N人分享，总计阅读M次。" with N and M in red. If the adapter holds exactly
                    // two rows with readnum 3 and 5, N is 2 and M is 8.
                    tvTotalCount.setText("共有");
                    Spanned spanned = Html.fromHtml("<font color='#ff0000'>"+listResult.list.size()+"</font>");
                    tvTotalCount.append(spanned);
                    tvTotalCount.append("人分享，总计阅读");
                    spanned = Html.fromHtml("<font color='#ff0000'>"+readCount+"</font>");
                    tvTotalCount.append(spanned);
                    tvTotalCount.append("次。");
                    tvTotalCount.setVisibility(View.VISIBLE);
                } catch (JSONException e) {
                    LogUtil.d("zhengzjs e:"+e.getMessage());
                    onGetListResult(null);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                onGetListResult(null);
            }
        });
    }

    /**
     * Of the IEventCallback methods, only onGetEventDetail does anything in this activity.
     */
    @Override
    public void onGetEventList(boolean b, EventBean eventBean, String s) {

    }

    @Override
    public void onPublishEvent(boolean b, String s) {

    }

    @Override
    public void onCreateOrModifyEvent(boolean b, EventItem eventItem, String s) {

    }


    @Override
    public void onGetEventParticipantList(boolean b, EventParticipantBean eventParticipantBean, String s) {

    }

    @Override
    public void onGetUserEventList(boolean b, ArrayList<EventItem> list, String s) {

    }

    @Override
    public void onParticipantEvent(boolean b, String s) {

    }


    @Override
    public void onGetUserEventAuth(boolean b, ArrayList<Exhibitor> list, String s) {

    }

    @Override
    public void onGetEventFileList(boolean b, ArrayList<EventFile> list, String s) {

    }

    @Override
    public void onGetEventDetail(boolean b, EventItem item, String s) {
        // On success this opens the admission QR code screen for the row tapped last, passing the
        // event and the row as JSON. qrcode and key_contact are added only when that row has a
        // person.
        if (b) {
            Bundle bundle = new Bundle();
            if (posterShare.person!=null){
                bundle.putString("qrcode", String.valueOf(posterShare.person.qr));
                bundle.putSerializable("key_contact", posterShare.person);
            }
            bundle.putString("title", "二维码");
            bundle.putString("summary", "入场凭证, 换取胸卡");
            bundle.putString("event", new Gson().toJson(item));
            bundle.putString("poster", new Gson().toJson(posterShare));
            startActivity(AdmissionQRCodeActivity.class, bundle);
        }
    }
}
