package cn.velravo.webexpo.callback;

import cn.velravo.webexpo.model.NewsItem;

import java.util.ArrayList;

/**
 * Result of an article search (ArticalController).
 */
public interface IArticalCallback {
    /**
     * 搜索文章的回调
     *
     * @param isSuccess  请求是否成功
     * @param articles   搜索到的文章
     * @param errMessage 请求失败时的错误提示
     */
    void onSearchArticle(boolean isSuccess, ArrayList<NewsItem> articles, String errMessage);
}
