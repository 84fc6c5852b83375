/*
 * Runs ApplySpeakerActivity.selectPicture only once storage-read and camera permissions are
 * granted. If both are already held it runs at once. Otherwise they are requested under code 2.
 * The activity must forward its permission results to onRequestPermissionsResult, which runs
 * selectPicture only when every grant succeeded.
 */
package cn.velravo.webexpo.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ApplySpeakerActivityPermissionsDispatcher {

  private static final int REQUEST_SELECTPICTURE = 2;

  private static final String[] PERMISSION_SELECTPICTURE = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};

  private ApplySpeakerActivityPermissionsDispatcher() {
  }

  static void selectPictureWithPermissionCheck(ApplySpeakerActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SELECTPICTURE)) {
      target.selectPicture();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_SELECTPICTURE, REQUEST_SELECTPICTURE);
    }
  }

  static void onRequestPermissionsResult(ApplySpeakerActivity target, int requestCode,
      int[] grantResults) {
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
