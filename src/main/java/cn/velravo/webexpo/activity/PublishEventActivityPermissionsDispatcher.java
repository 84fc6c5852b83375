/*
 * Runs selectPicture on a PublishEventActivity only when storage and camera permissions are held,
 * asking for them first when needed; the activity must forward onRequestPermissionsResult here for
 * the deferred call to happen.
 */
package cn.velravo.webexpo.activity;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class PublishEventActivityPermissionsDispatcher {
    /**
     * Matched in onRequestPermissionsResult to tell this request from others.
     */
    private static final int REQUEST_SELECTPICTURE = 11;

    private static final String[] PERMISSION_SELECTPICTURE = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /**
     * Static helper only; the private constructor blocks instantiation.
     */
    private PublishEventActivityPermissionsDispatcher() {
    }

    static void selectPictureWithPermissionCheck(PublishEventActivity target) {
        // When both permissions are already held the picker opens at once, with no prompt.
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SELECTPICTURE)) {
            target.selectPicture();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_SELECTPICTURE, REQUEST_SELECTPICTURE);
        }
    }

    static void onRequestPermissionsResult(PublishEventActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SELECTPICTURE:
                // The picker opens only if verifyPermissions accepts the grant results; otherwise
                // nothing happens and the user must tap again.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.selectPicture();
                }
                break;
        }
    }
}
