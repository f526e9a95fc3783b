/*
 * Receives the result of the camera-only request made when storage is already granted. It launches
 * the activity's camera only when every requested permission was granted, and otherwise shows the
 * same refusal toast as a denial.
 */
package com.spring.sunflower.userinfo;

import com.blankj.utilcode.util.ToastUtils;

import java.util.List;

import lib.support.helper.PermissionListener;

final class AuthRealCameraOnlyPermissionListener implements PermissionListener {
    private final AuthRealActivity activity;

    AuthRealCameraOnlyPermissionListener(AuthRealActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted(List<String> permissions, boolean isAllGranted) {
        if (isAllGranted) {
            activity.launchCamera();
        } else {
            ToastUtils.showShort("无法进行真人认证");
        }
    }

    @Override
    public void onDenied(List<String> permissions, boolean isNeverAskAgain) {
        ToastUtils.showShort("无法进行真人认证");
    }
}
