/*
 * Receives the camera permission result for BeautyPreviewActivity. A full grant restarts the
 * preview; a partial grant or a denial toasts and finishes the screen.
 */
package com.spring.sunflower.common;

import com.blankj.utilcode.util.ToastUtils;

import java.util.List;

import lib.support.helper.PermissionListener;

public final class PermissionCallback implements PermissionListener {

    /**
     * The screen whose preview is restarted or finished.
     */
    public final BeautyPreviewActivity activity;

    public PermissionCallback(BeautyPreviewActivity activity) { this.activity = activity; }

    @Override
    public void onGranted(List<String> permissions, boolean allGranted) {
        // 如果已获取全部权限
        if (allGranted) {
            BeautyPreviewActivity.restartPreview(activity);
        } else {
            ToastUtils.showShort("无法美颜预览");
            activity.finish();
        }
    }

    @Override
    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
        // Finishes whether or not doNotAskAgain is set.
        ToastUtils.showShort("无法美颜预览");
        activity.finish();
    }
}
