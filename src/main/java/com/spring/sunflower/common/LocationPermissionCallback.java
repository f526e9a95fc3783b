/*
 * Both permission outcomes take the same path, ignoring all and never: openLocation starts
 * LocationActivity and then finishes the TagSelectActivity given to the constructor.
 */
package com.spring.sunflower.common;

import android.content.Intent;

import java.util.List;

import lib.support.helper.PermissionListener;

/**
 * Location permission asked after the tag step: either answer goes on to the locating screen.
 */
public class LocationPermissionCallback implements PermissionListener {
    public final TagSelectActivity activity;

    public LocationPermissionCallback(TagSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted(List<String> permissions, boolean all) {
        openLocation();
    }

    @Override
    public void onDenied(List<String> permissions, boolean never) {
        openLocation();
    }

    /**
     * Finishing removes the tag screen, so back from LocationActivity doesn't return to it.
     */
    private void openLocation() {
        activity.startActivity(new Intent(activity, LocationActivity.class));
        activity.finish();
    }
}
