/*
 * Stand-in for PermissionsDispatcher's runtime helper (permissions.dispatcher.PermissionUtils).
 * Maven Central serves only 4.8.0 and later of com.github.permissions-dispatcher:permissionsdispatcher,
 * and those are built on androidx, which clashes with this app's android.support 28; no registry
 * serves an android.support build. The annotations come from the served
 * com.github.permissions-dispatcher:permissionsdispatcher-annotation jar.
 */
package permissions.dispatcher;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.PermissionChecker;

public final class PermissionUtils {

    private PermissionUtils() {
    }

    /**
     * True if every result is {@link PackageManager#PERMISSION_GRANTED}. An empty array (a
     * cancelled request) counts as not granted.
     */
    public static boolean verifyPermissions(int... grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * True if the context holds every one of the permissions, including the app-op check that
     * {@link PermissionChecker} makes.
     */
    public static boolean hasSelfPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (PermissionChecker.checkSelfPermission(context, permission)
                    != PermissionChecker.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
