/*
 * Looks through the system's list of running services for one whose package and class name both
 * match this app and the given class.
 */
package com.qualefen.sdk_demo.utils;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;

import java.util.List;

/**
 * Queries about this app's state in the system.
 */
public class SystemUtils {

    private SystemUtils() {
    }

    /**
     * Whether a service of this app with the given class is running now.
     */
    public static boolean isServiceRunning(Class<? extends Service> serviceClass, Context context) {
        ActivityManager manager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // MAX_VALUE asks for every entry; on newer Android versions the list holds only the
        // caller's own services.
        List<ActivityManager.RunningServiceInfo> services =
                manager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningServiceInfo info : services) {
            // The package check keeps a service of another app with the same class name from
            // counting.
            if (info.service != null
                    && packageName.equals(info.service.getPackageName())
                    && serviceClass.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
