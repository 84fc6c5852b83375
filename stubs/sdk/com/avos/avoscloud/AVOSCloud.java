/*
 * Stand-in for the LeanCloud (AVOSCloud) SDK (no registry serves it): keeps the settings it is
 * given and talks to no cloud.
 */
package com.avos.avoscloud;

import android.content.Context;

public class AVOSCloud {

    private static boolean sDebugLogEnabled;
    private static String sApplicationId;

    public static void setDebugLogEnabled(boolean enabled) {
        sDebugLogEnabled = enabled;
    }

    public static void initialize(Context context, String applicationId, String clientKey) {
        sApplicationId = applicationId;
    }
}
