package app.wallet;

import com.spring.sunflower.common.LocationActivity;

import app.dialog.DialogListener;
import k.m.a.g_2;

public final class LocationPermissionHelper implements DialogListener {

    public final LocationActivity activity;

    public LocationPermissionHelper(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        g_2 permissionHelper = new g_2(activity);
        // Only fine location is requested, and the result goes to PermissionResultCallback.
        permissionHelper.c("android.permission.ACCESS_FINE_LOCATION");
        permissionHelper.d(new PermissionResultCallback(activity));
    }

    @Override
    public void onCancel() {
        // Cancelling reports 1510, the same value PermissionResultCallback.b passes, so the
        // activity sees both alike.
        LocationActivity.onPermissionResult(activity, 1510L);
    }
}
