/*
 * Runs PersonFragment.selectPicture only once the external-storage read and camera permissions are
 * held: directly if both are already granted, otherwise after a permission request with code 9,
 * whose result comes back through onRequestPermissionsResult.
 */
package cn.velravo.webexpo.butler.fragment;

import permissions.dispatcher.PermissionUtils;

final class PersonFragmentPermissionsDispatcher {

    private static final int REQUEST_SELECTPICTURE = 9;

    private static final String[] PERMISSION_SELECTPICTURE = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};

    private PersonFragmentPermissionsDispatcher() {
    }

    static void selectPictureWithPermissionCheck(PersonFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SELECTPICTURE)) {
            target.selectPicture();
        } else {
            target.requestPermissions(PERMISSION_SELECTPICTURE, REQUEST_SELECTPICTURE);
        }
    }

    /**
     * verifyPermissions needs every result granted and returns false for an empty array, so a
     * denial or a cancelled dialog does nothing; other request codes are ignored.
     */
    static void onRequestPermissionsResult(PersonFragment target, int requestCode,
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
