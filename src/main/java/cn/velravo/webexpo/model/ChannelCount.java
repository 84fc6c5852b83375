/*
 * Holds a per-channel statistics response: a status code and message, a list pairing each
 * channel's article with its share, read and ad counts, plus totals.
 */
package cn.velravo.webexpo.model;

import java.util.ArrayList;

public class ChannelCount {
    public int code;
    public String msg;
    public ArrayList<ListData> list;
    public Total total;

    public static class ListData {
        public NewsItem article; // 文章
        public String objid; // 渠道标识
        public int sharenum; // 分享次数
        public int readnum; // 阅读次数
        public int adnum; // 广告转化次数
    }

    /**
     * Totals also carry an order count, which the per-channel entries do not have.
     */
    public static class Total {
        public int ordernum;
        public int sharenum;
        public int readnum;
        public int adnum;
    }
}
