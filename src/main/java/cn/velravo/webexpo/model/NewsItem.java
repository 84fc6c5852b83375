/*
 * Article record with author, cover, tag and slider fields; equality and hashing use only id, so
 * two copies of one article with different edits still count as the same item.
 */
package cn.velravo.webexpo.model;

import java.util.ArrayList;

public class NewsItem {
    public long id;
    public long orgid;
    public String title;
    public String subtitle;
    public int status;
    public int type;
    public String authorcorp;
    public String authorname;
    public String authortitle;
    public String authoravatarurl;
    public String summary;
    /**
     * Starts as an empty string, so a fresh item has no null content unless null is assigned
     * later.
     */
    public String content = "";
    public String cover;
    public String coverurl;
    public String editor;
    public long mtime;
    public long ctime;
    public long cuid;
    public String i18n;
    public int isrcmd;
    public String linkurl;
    public ArrayList<String> tags;
    public ArrayList<String> sliders;
    public ArrayList<String> sliderurls;

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        } else if (!o.getClass().equals(this.getClass())) {
            return false;
        } else {
            NewsItem compared = (NewsItem) o;
            return this.id == compared.id;
        }
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }
}
