/*
 * Gates BusinessCardActivity.selectPicture on the storage-read and camera permissions: the check
 * method calls it at once when both are held and otherwise requests them under code 3. The
 * activity forwards permission results here, and selectPicture runs only for that code and only if
 * every permission was granted.
 */
package cn.velravo.webexpo.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class BusinessCardActivityPermissionsDispatcher {

  private static final int REQUEST_SELECTPICTURE = 3;

  private static final String[] PERMISSION_SELECTPICTURE = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};

  private BusinessCardActivityPermissionsDispatcher() {
  }

  static void selectPictureWithPermissionCheck(BusinessCardActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SELECTPICTURE)) {
      target.selectPicture();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_SELECTPICTURE, REQUEST_SELECTPICTURE);
    }
  }

  static void onRequestPermissionsResult(BusinessCardActivity target, int requestCode, int[] grantResults) {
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
