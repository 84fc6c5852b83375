/*
 * Runs NoteActivity.selectPicture only while both storage-read and camera permissions are held. It
 * runs at once if both are already granted; otherwise the permissions are requested with code 7.
 * The matching result runs it only when every grant passes verifyPermissions. A denial, or any
 * other request code, does nothing.
 */
package cn.velravo.webexpo.butler.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class NoteActivityPermissionsDispatcher {
  private static final String[] PERMISSION_SELECTPICTURE = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};

  private static final int REQUEST_SELECTPICTURE = 7;

  private NoteActivityPermissionsDispatcher() {
  }

  static void selectPictureWithPermissionCheck(NoteActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SELECTPICTURE)) {
      target.selectPicture();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_SELECTPICTURE, REQUEST_SELECTPICTURE);
    }
  }

  static void onRequestPermissionsResult(NoteActivity target, int requestCode, int[] grantResults) {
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
