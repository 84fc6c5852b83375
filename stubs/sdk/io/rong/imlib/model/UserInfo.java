/*
 * Stand-in for the RongCloud IMLib user model (no registry serves it).
 */
package io.rong.imlib.model;

public class UserInfo {

    private final String mUserId;

    public UserInfo(String userId) {
        mUserId = userId;
    }

    public String getUserId() {
        return mUserId;
    }
}
