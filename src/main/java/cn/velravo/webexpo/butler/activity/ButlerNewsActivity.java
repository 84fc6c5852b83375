/*
 * Pages through the current event's news and shows each item as a row with cover, title, summary
 * and date. The list base class calls getList with its mStart value, and getList asks
 * NewsController for one page. The answer comes back in onGetNewsList, which wraps it in a
 * ListResult and hands it to onGetListResult. A failed page is handed back as null and the error
 * text is shown. Tapping a row opens its link, or shows a toast when it has none.
 */
package cn.velravo.webexpo.butler.activity;

import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.Utility;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.H5Activity;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.base.WebExpoListActivity;
import cn.velravo.webexpo.callback.INewsCallback;
import cn.velravo.webexpo.controller.NewsController;
import cn.velravo.webexpo.model.ListResult;
import cn.velravo.webexpo.model.NewsBean;
import cn.velravo.webexpo.model.NewsItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import network.user.util.NetworkConfig;
import network.user.util.NetworkUtils;

/**
 * The news (资讯) of the current event, every channel, page by page. An article with a link opens
 * it in H5Activity.
 */
public class ButlerNewsActivity extends WebExpoListActivity implements INewsCallback {

    private NewsController mNewsController = new NewsController(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_base_list);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(R.string.biz_news_title);

        mAdapter = new BaseRecyclerViewAdapter<NewsItem>(this, new ArrayList<NewsItem>()) {
            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_biz_row, parent, false);
            }

            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                NewsItem item = getItem(position);
                ImageView ivPicture = holder.get(R.id.iv_picture);
                // default_img is given as the placeholder picture. ctime is treated as seconds and
                // multiplied by 1000L, which keeps the product in long, e.g. 1700000000 becomes
                // 1700000000000 ms. The date is shown as month/day, and a ctime of 0 or less
                // leaves it blank.
                NetworkUtils.displayPicture(item.coverurl, R.drawable.default_img, ivPicture);
                ((TextView) holder.get(R.id.tv_title)).setText(item.title);
                ((TextView) holder.get(R.id.tv_subtitle)).setText(item.summary);
                ((TextView) holder.get(R.id.tv_extra)).setText(item.ctime > 0
                        ? Utility.getDateTimeByMillisecond(item.ctime * 1000L, new SimpleDateFormat("MM/dd")) : "");
            }
        };
        mAdapter.setOnInViewClickListener(R.id.ll_root_container, new BaseRecyclerViewAdapter.OnInternalClickListener<NewsItem>() {
            @Override
            public void onClick(View v, View v1, Integer position, NewsItem item) {
                // An item without a link only shows the biz_no_link toast and opens nothing.
                if (TextUtils.isEmpty(item.linkurl)) {
                    showCustomToast(getString(R.string.biz_no_link));
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("title", item.title);
                bundle.putString("url", item.linkurl);
                startActivity(H5Activity.class, bundle);
            }
        });
    }

    @Override
    protected void getList() {
        // The two -1 arguments are passed to NewsController as they stand. MainTabActivity.sEvent
        // is read without a null check, so it must be set before this screen loads a page.
        mNewsController.getNewsList(mStart, NetworkConfig.COUNT_PER_PAGE, -1, -1, MainTabActivity.sEvent.id);
    }

    @Override
    public void onGetNewsList(boolean isSuccess, NewsBean newsBean, int count, String errMessage) {
        // On success the page's list and pagination are copied into a ListResult, the form the
        // list base class takes.
        if (isSuccess) {
            ListResult<NewsItem> result = new ListResult<>();
            result.list = newsBean.list;
            result.pagination = newsBean.pagination;
            onGetListResult(result);
        } else {
            // null reports the failed page to the base class; errMessage is then shown as a toast.
            onGetListResult(null);
            showCustomToast(errMessage);
        }
    }

    /**
     * Detail results are not used by this screen.
     */
    @Override
    public void onGetNewsDetail(boolean isSuccess, NewsItem newsItem, String errMessage) {
    }
}
