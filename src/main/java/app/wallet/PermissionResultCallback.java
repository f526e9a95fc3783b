package app.wallet;

import com.spring.sunflower.common.LocationActivity;

import java.util.List;

import com.hjq.permissions.OnPermissionCallback;

/**
 * Maps the two permission outcomes to two delays: onDenied enters the main screen after 31010 ms and onGranted after 1510 ms. The
 * permission list and the flag are ignored.
 */
public final class PermissionResultCallback implements OnPermissionCallback {
    public final LocationActivity activity;

    public PermissionResultCallback(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDenied(List<String> permissions, boolean neverAsked) {
        LocationActivity.postEnterMain(activity, 31010L);
    }

    @Override
    public void onGranted(List<String> permissions, boolean neverAsked) {
        LocationActivity.postEnterMain(activity, 1510L);
    }
}
