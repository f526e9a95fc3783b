package app.wallet;

import com.spring.sunflower.common.LocationActivity;

import java.util.List;

import com.hjq.permissions.OnPermissionCallback;

/**
 * Maps the two permission outcomes to two codes: onDenied reports 31010 and onGranted reports 1510. The
 * permission list and the flag are ignored.
 */
public final class PermissionResultCallback implements OnPermissionCallback {
    public final LocationActivity activity;

    public PermissionResultCallback(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDenied(List<String> permissions, boolean neverAsked) {
        LocationActivity.onPermissionResult(activity, 31010L);
    }

    @Override
    public void onGranted(List<String> permissions, boolean neverAsked) {
        LocationActivity.onPermissionResult(activity, 1510L);
    }
}
