/*
 * Receives the result of the storage-only request made when the camera is already granted.
 * launchCamera runs only if every requested permission was granted; otherwise the refusal toast
 * appears.
 */
package com.spring.sunflower.userinfo;

import com.blankj.utilcode.util.ToastUtils;

import java.util.List;

import lib.support.helper.PermissionListener;

final class AuthRealStoragePermissionListener implements PermissionListener {
    private final AuthRealActivity activity;

    AuthRealStoragePermissionListener(AuthRealActivity activity) {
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
