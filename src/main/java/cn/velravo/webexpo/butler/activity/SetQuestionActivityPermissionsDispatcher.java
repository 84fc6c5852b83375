/*
 * Runs SetQuestionActivity.selectPicture only when both the storage-read and camera permissions
 * are held. selectPictureWithPermissionCheck calls it at once if both are granted, and otherwise
 * asks the system with request code 14. SetQuestionActivity forwards its permission results here,
 * and selectPicture runs only if verifyPermissions accepts the grant results.
 */
package cn.velravo.webexpo.butler.activity;

import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class SetQuestionActivityPermissionsDispatcher {
  private static final int REQUEST_SELECTPICTURE = 14;

  private static final String[] PERMISSION_SELECTPICTURE = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};

  private SetQuestionActivityPermissionsDispatcher() {
  }

  static void selectPictureWithPermissionCheck(@NonNull SetQuestionActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SELECTPICTURE)) {
      target.selectPicture();
    } else {
        ActivityCompat.requestPermissions(target, PERMISSION_SELECTPICTURE, REQUEST_SELECTPICTURE);

    }
  }

  static void onRequestPermissionsResult(@NonNull SetQuestionActivity target, int requestCode,
      @NonNull int[] grantResults) {
    // Other request codes and refused grants fall through with no action.
    switch (requestCode) {
      case REQUEST_SELECTPICTURE:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.selectPicture();
        }
        break;
      default:
        break;
    }
  }
}
