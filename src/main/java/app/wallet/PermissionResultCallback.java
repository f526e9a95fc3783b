package app.wallet;

import com.spring.sunflower.common.LocationActivity;

import java.util.List;

import k.m.a.c;

/**
 * Maps the two permission outcomes to two codes: a reports 31010 and b reports 1510. The
 * permission list and the flag are ignored.
 */
public final class PermissionResultCallback implements c {
    public final LocationActivity activity;

    public PermissionResultCallback(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(List<String> permissions, boolean neverAsked) {
        LocationActivity.onPermissionResult(activity, 31010L);
    }

    @Override
    public void b(List<String> permissions, boolean neverAsked) {
        LocationActivity.onPermissionResult(activity, 1510L);
    }
}
