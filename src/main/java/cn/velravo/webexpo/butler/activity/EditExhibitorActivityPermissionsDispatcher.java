/*
 * Runs selectFromAlbum only while the storage and camera permissions are held. If both are already
 * granted it runs at once; otherwise it asks for them under request code 6, and
 * onRequestPermissionsResult routes the answer back.
 */
package cn.velravo.webexpo.butler.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class EditExhibitorActivityPermissionsDispatcher {
  private static final int REQUEST_SELECTFROMALBUM = 6;

  private static final String[] PERMISSION_SELECTFROMALBUM = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};

  private EditExhibitorActivityPermissionsDispatcher() {
  }

  static void selectFromAlbumWithPermissionCheck(EditExhibitorActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SELECTFROMALBUM)) {
      target.selectFromAlbum();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_SELECTFROMALBUM, REQUEST_SELECTFROMALBUM);
    }
  }

  /**
   * Other request codes are ignored. A refusal under code 6 does nothing, so the picker does not
   * open.
   */
  static void onRequestPermissionsResult(EditExhibitorActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SELECTFROMALBUM:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.selectFromAlbum();
      }
      break;
      default:
      break;
    }
  }
}
