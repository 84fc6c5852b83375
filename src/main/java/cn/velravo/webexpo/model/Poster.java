/*
 * Poster record with background, logo and QR image fields, tied to an event through eventid; it is
 * plain data.
 */
package cn.velravo.webexpo.model;

/**
 * 分享海报
 */
public class Poster {
    public long id;
    public long orgid;
    public long projectid;
    public long eventid; // 展会ID
    public int type;
    public long ctime;
    public long mtime;
    public long cuid;
    public String i18n;
    public int status;
    public String bgimg;
    public String bgimgurl;
    public String logo;
    public String logourl;
    public String qr;
    public String wxurl;
    public String extdata;
}
