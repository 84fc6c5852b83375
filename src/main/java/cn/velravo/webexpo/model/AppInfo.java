package cn.velravo.webexpo.model;

/**
 * The app record of the signed-in user: its organization and, in extdata, a JSON text.
 */
public class AppInfo {
    public long id;
    public long orgid;
    public String extdata;
}
