/*
 * Shows a paged news list for one channel, chosen by the "channel" intent extra. Three channel
 * codes each set their own title, and a missing extra (0) means no list is ever requested. getList
 * asks NewsController for items from the base class's mStart offset, and onGetNewsList wraps the
 * reply into a ListResult for the base class's onGetListResult. A row click opens either a native
 * screen for one exact link or a web page for any other link.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.ImageLoadOptions;
import android.pattern.util.PixelUtil;
import android.pattern.util.Utility;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.base.WebExpoListActivity;
import cn.velravo.webexpo.callback.INewsCallback;
import cn.velravo.webexpo.controller.NewsController;
import cn.velravo.webexpo.model.ListResult;
import cn.velravo.webexpo.model.NewsBean;
import cn.velravo.webexpo.model.NewsItem;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import network.user.util.NetworkUtils;

/**
 * 吃在杭博、游在杭博、购在杭博 资讯列表
 */
public class HZGBServiceListActivity extends WebExpoListActivity implements INewsCallback {

    private NewsController mNewsController = new NewsController(this, this);

    private int mChannel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_hzgbservice_list);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Zero is the default when the extra is absent; codes other than the three below leave the
        // title unset.
        mChannel = getIntent().getIntExtra("channel", 0);
        if (mChannel == 100) setTitle("吃在杭博");
        else if (mChannel == 101) setTitle("游在杭博");
        else if (mChannel == 102) setTitle("购在杭博");

        mAdapter = new BaseRecyclerViewAdapter<NewsItem>(this, new ArrayList<NewsItem>()) {

            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                NewsItem item = getItem(position);
                ImageView ivPicture = (ImageView) holder.get(R.id.picture);
                ImageView ivAvatar = (ImageView) holder.get(R.id.iv_author_avatar);
                TextView tvTitle = (TextView) holder.get(R.id.abbrname);
                TextView tvSummary = (TextView) holder.get(R.id.tv_summary);
                TextView tvAuthorName = (TextView) holder.get(R.id.tv_author_name);
                TextView tvPublishDate = (TextView) holder.get(R.id.tv_date);
                View dividerView = holder.get(R.id.v_item_divider);

                tvTitle.setText(item.title);
                // The summary, author, date, avatar and divider views are optional in the row
                // layout and are only filled when present, whereas the title and picture are used
                // unchecked.
                if (null != tvSummary) tvSummary.setText(item.summary);
                ImageLoader.getInstance().displayImage(item.coverurl, ivPicture, ImageLoadOptions.getOptions());
                if (null != tvAuthorName) tvAuthorName.setText(item.authorname);
                if (null != tvPublishDate)
                    tvPublishDate.setText(Utility.getDateTimeByMillisecond(item.ctime * 1000L, new SimpleDateFormat("MM/dd")));
                if (null != ivAvatar)
                    NetworkUtils.displayPicture(item.authoravatarurl, R.drawable.ic_launcher, ivAvatar, PixelUtil.dp2px(40.0F));
                if (null != dividerView) dividerView.setVisibility(View.VISIBLE);
            }

            @Override
            public View createView(ViewGroup parent, int type) {
                return getLayoutInflater().inflate(R.layout.adapter_item_home_news, parent, false);
            }
        };
        mAdapter.setOnInViewClickListener(R.id.root, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View InViewParent, Integer position, Object msg) {
                // The handler treats msg as the clicked row's NewsItem.
                NewsItem item = (NewsItem) msg;
                Bundle bundle = new Bundle();
                // TextUtils.equals handles a null link without throwing, so only this exact link
                // opens the native screen, with no extras, and every other link, null included,
                // goes to H5Activity with the title and URL.
                if (TextUtils.equals("http://app.foodlink", item.linkurl))
                    startActivity(BuyFoodActivity.class);
                else {
                    bundle.putString("title", item.title);
                    bundle.putString("url", item.linkurl);
                    startActivity(H5Activity.class, bundle);
                }
            }
        });
    }

    @Override
    protected void getList() {
        if (mChannel != 0) {
            // Requests the page at mStart for the current channel, scoped to the event held in
            // MainTabActivity.sEvent.
            mNewsController.getNewsList(mStart, 100, mChannel, -1, MainTabActivity.sEvent.id);
        }
    }

    @Override
    public void onGetNewsList(boolean success, NewsBean newsBean, int count, String error) {
        ListResult list = null;
        // On success the reply's list and pagination are copied into a ListResult for the base
        // class; a failure reports null instead.
        if (success) {
            list = new ListResult<>();
            list.list = newsBean.list;
            list.pagination = newsBean.pagination;
            onGetListResult(list);
        } else {
            onGetListResult(null);
        }
    }

    @Override
    public void onGetNewsDetail(boolean success, NewsItem newsItem, String error) {
    }
}
