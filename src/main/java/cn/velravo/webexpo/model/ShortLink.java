package cn.velravo.webexpo.model;

/**
 * Two pairs of link fields: LongUrl and ShortUrl hold full links, url_long and url_short the
 * urlencoded form.
 */
public class ShortLink {
    public int type;
    public String LongUrl; // 完整的长链接
    public String ShortUrl; // 完整的短链接

    public int Code; // 错误码
    public String ErrMsg; // 错误信息
    public String url_long; // 长链接（urlencoded后）
    public String url_short; // 短链接（urlencoded后）
}
