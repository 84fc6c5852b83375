/*
 * Gates selectPicture behind the storage-read and camera permissions.
 * selectPictureWithPermissionCheck calls it at once when both are held, or requests them under
 * code 1. When that code comes back, onRequestPermissionsResult calls it only if every result is a
 * grant.
 */
package cn.velravo.webexpo.butler.fragment;

import permissions.dispatcher.PermissionUtils;

final class AdvancedSearchFragmentPermissionsDispatcher {
    private static final String[] PERMISSION_SELECTPICTURE = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};

    private static final int REQUEST_SELECTPICTURE = 1;

    private AdvancedSearchFragmentPermissionsDispatcher() {
    }

    static void selectPictureWithPermissionCheck(AdvancedSearchFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SELECTPICTURE)) {
            target.selectPicture();
        } else {
            target.requestPermissions(PERMISSION_SELECTPICTURE, REQUEST_SELECTPICTURE);
        }
    }

    static void onRequestPermissionsResult(AdvancedSearchFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SELECTPICTURE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.selectPicture();
                }
                break;
            // Other request codes pass through with no action.
            default:
                break;
        }
    }

}
