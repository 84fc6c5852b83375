package network.user.model;

import android.pattern.bean.BaseUser;

/**
 * The signed-in account: the sign-in answer mapped whole. Its token authorises every later
 * request.
 */
public class User extends BaseUser {
    public long id;
    public long uid;
    public String username;
    public String token;
}
