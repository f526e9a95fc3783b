/*
 * Answers a location-permission prompt: confirming asks for fine location through XXPermissions
 * and lets PermissionResultCallback schedule entry to the main screen, while cancelling schedules
 * that entry itself.
 */
package app.wallet;

import com.spring.sunflower.common.LocationActivity;

import app.dialog.DialogListener;
import com.hjq.permissions.XXPermissions;

public final class LocationPermissionHelper implements DialogListener {

    public final LocationActivity activity;

    public LocationPermissionHelper(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        XXPermissions permissionHelper = XXPermissions.with(activity);
        // Only fine location is requested, written as the literal Android permission name.
        permissionHelper.permission("android.permission.ACCESS_FINE_LOCATION");
        permissionHelper.request(new PermissionResultCallback(activity));
    }

    @Override
    public void onCancel() {
        // Cancelling reports 1510, the same value PermissionResultCallback.onGranted passes, so the
        // activity sees both alike.
        LocationActivity.postEnterMain(activity, 1510L);
    }
}
