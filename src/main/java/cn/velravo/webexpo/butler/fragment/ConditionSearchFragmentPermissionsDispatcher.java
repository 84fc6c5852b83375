/*
 * Runs selectPicture on ConditionSearchFragment only when storage read and camera permissions are
 * held. When they are missing, it first asks for them under request code 4.
 */
package cn.velravo.webexpo.butler.fragment;

import android.Manifest;

import permissions.dispatcher.PermissionUtils;

final class ConditionSearchFragmentPermissionsDispatcher {

  private static final int REQUEST_SELECTPICTURE = 4;

  private static final String[] PERMISSION_SELECTPICTURE = new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

  private ConditionSearchFragmentPermissionsDispatcher() {
  }

  static void selectPictureWithPermissionCheck(ConditionSearchFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SELECTPICTURE)) {
      target.selectPicture();
    } else {
      target.requestPermissions(PERMISSION_SELECTPICTURE, REQUEST_SELECTPICTURE);
    }
  }

  static void onRequestPermissionsResult(ConditionSearchFragment target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SELECTPICTURE:
      // A denial or any other request code does nothing; the case falls through into a default
      // that only breaks.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.selectPicture();
      }
      default:
      break;
    }
  }
}
