/*
 * Paged news answer, shaped like EventBean but holding NewsItem rows in list.
 */
package cn.velravo.webexpo.model;

import java.util.ArrayList;

import network.user.model.Pagination;

/**
 * A page of news articles.
 */
public class NewsBean {
    public int code;
    public String msg;
    public ArrayList<NewsItem> list;
    public Pagination pagination;
}
