package cn.velravo.webexpo.model;

/**
 * The app settings carried in AppInfo.extdata.
 */
public class AppExtData {
}
