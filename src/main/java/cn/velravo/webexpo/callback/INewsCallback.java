package cn.velravo.webexpo.callback;

import cn.velravo.webexpo.model.NewsBean;
import cn.velravo.webexpo.model.NewsItem;

/**
 * Results of the news requests.
 */
public interface INewsCallback {
    /**
     * 获取资讯列表的回调
     *
     * @param newsBean 资讯列表
     * @param count    列表总数
     */
    void onGetNewsList(boolean isSuccess, NewsBean newsBean, int count, String errMessage);

    /**
     * 获取资讯详情的回调
     */
    void onGetNewsDetail(boolean isSuccess, NewsItem newsItem, String errMessage);
}
