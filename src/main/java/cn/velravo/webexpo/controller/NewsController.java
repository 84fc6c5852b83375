/*
 * Fetches one page of news articles from /v1/article/listing, with optional filters for channel,
 * type and event. Gson parses the whole JSON response into a NewsBean. The code makes the bean's
 * list non-null and takes the total passed to the callback from its pagination. Server rejections
 * and transport failures reach the stored INewsCallback with a message, a null bean and a count of
 * 0.
 */
package cn.velravo.webexpo.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;

import cn.velravo.webexpo.callback.INewsCallback;
import cn.velravo.webexpo.model.NewsBean;
import cn.velravo.webexpo.model.NewsItem;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * News articles (资讯) of a channel. Each request ends in exactly one INewsCallback call; a null
 * callback drops the results.
 */
public class NewsController {

    private BaseActivity mActivity;
    private INewsCallback mCallback;

    public NewsController(BaseActivity activity, INewsCallback callback) {
        this.mActivity = activity;
        this.mCallback = callback;
    }

    /**
     * 获取资讯列表。The callback's count is the total number of matching articles.
     *
     * @param channel 频道，-1 表示全部
     * @param type    文章类型，-1 表示全部
     * @param eventId 活动ID，-1 表示不按活动过滤
     */
    public void getNewsList(int start, int num, int channel, int type, long eventId) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("start", start);
        params.put("num", num);
        // A filter of -1 is left out of the request entirely, not sent as a value.
        if (channel != -1) {
            params.put("channel", channel);
        }
        if (type != -1) {
            params.put("type", type);
        }
        if (eventId != -1) {
            params.put("eventid", eventId);
        }
        HttpRequest.get("/v1/article/listing", params, new HttpRequest.HttpResponseHandler(mActivity, false) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                boolean success = false;
                NewsBean newsBean = null;
                int count = 0;
                String msg = "";
                try {
                    if (HttpConfig.isHttpResultSuccess(mActivity, response)) {
                        newsBean = new Gson().fromJson(response.toString(), NewsBean.class);
                        // Swapping a missing list for an empty one lets the count fallback below
                        // call size(), and gives the callback a non-null list on success.
                        if (newsBean.list == null) {
                            newsBean.list = new ArrayList<NewsItem>();
                        }
                        // Without pagination the count falls back to the page size. A response
                        // with three items and no pagination reports 3, while a pagination.total
                        // of 57 reports 57 whatever the page holds.
                        count = newsBean.pagination != null ? newsBean.pagination.total : newsBean.list.size();
                        success = true;
                    } else {
                        msg = response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (mCallback != null) {
                        mCallback.onGetNewsList(success, success ? newsBean : null, count, msg);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response) {
                super.onFailure(statusCode, response);
                if (mCallback != null) {
                    mCallback.onGetNewsList(false, null, 0, HttpConfig.getMessage(response));
                }
            }
        });
    }
}
