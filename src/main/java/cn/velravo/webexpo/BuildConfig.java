package cn.velravo.webexpo;

public final class BuildConfig {
	public static final boolean DEBUG = false;
	public static final String APPLICATION_ID = "com.dt.socialexas";
	public static final String BUILD_TYPE = "release";
	public static final String FLAVOR = "flavor_butler_pro";
	public static final int VERSION_CODE = 169;
	public static final String VERSION_NAME = "1.0.98";
}
