/*
 * Receives the result of asking for camera and storage together, which happens when neither is
 * granted. Only a fully granted result calls launchCamera; a partial grant or a denial shows the
 * refusal toast.
 */
package com.spring.sunflower.userinfo;

import com.blankj.utilcode.util.ToastUtils;

import java.util.List;

import lib.support.helper.PermissionListener;

final class AuthRealCameraPermissionListener implements PermissionListener {
    private final AuthRealActivity activity;

    AuthRealCameraPermissionListener(AuthRealActivity activity) {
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
