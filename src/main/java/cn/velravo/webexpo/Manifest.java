/*
 * Two custom permission names as string constants, one for push messages and one for MiPush
 * receiving.
 */
package cn.velravo.webexpo;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.dt.socialexas.permission.JPUSH_MESSAGE";
    /**
     * 小米推送权限声明
     */
    public static final String MIPUSH_RECEIVE="com.dt.socialexas.permission.MIPUSH_RECEIVE";
  }
}
