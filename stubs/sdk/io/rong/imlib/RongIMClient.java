/*
 * Stand-in for the RongCloud IMLib client (no registry serves it): tracks only whether a session
 * is open; there is no IM server to talk to.
 */
package io.rong.imlib;

public class RongIMClient {

    private static final RongIMClient sInstance = new RongIMClient();

    private boolean mConnected;

    public static RongIMClient getInstance() {
        return sInstance;
    }

    public void disconnect() {
        mConnected = false;
    }

    public void logout() {
        mConnected = false;
    }
}
