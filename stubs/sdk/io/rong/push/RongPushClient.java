/*
 * Stand-in for the RongCloud push client (no registry serves it): vendor push channels are not
 * registered anywhere.
 */
package io.rong.push;

import android.content.Context;

public class RongPushClient {

    public static void registerHWPush(Context context) {
    }

    public static void registerMiPush(Context context, String appId, String appKey) {
    }
}
