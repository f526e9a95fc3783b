/*
 * Receives the result of the audio and camera request made from LuckyMatchDialog. A full grant
 * starts the video call on that dialog, while a denial or a partial grant shows the same notice
 * that video calling cannot work.
 */
package com.spring.sunflower.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.List;

import app.core.main.dialog.LuckyMatchHelper;

import com.hjq.permissions.OnPermissionCallback;

import pg.meicao.yd.R;

/**
 * 获取视频通话权限回调
 */
public final class LuckyMatchPermissionCallback implements OnPermissionCallback {
    public final LuckyMatchDialog dialog;

    public LuckyMatchPermissionCallback(@NonNull LuckyMatchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDenied(@NonNull List<String> permissions, boolean never) {
        LuckyMatchHelper manager = LuckyMatchHelper.getInstance();
        Context context = dialog.getContext();
        String title = dialog.getContext().getString(R.string.permission_denied_title);
        manager.showNoticeDialog(context, title, "无法正常进行视频通话", null);
    }

    @Override
    public void onGranted(@NonNull List<String> permissions, boolean all) {
        // The all flag is true only when every requested permission was granted. If either of the
        // two is still missing, no call is attempted.
        if (all) {
            this.dialog.startVideoCall();
        } else {
            LuckyMatchHelper manager = LuckyMatchHelper.getInstance();
            Context context = dialog.getContext();
            String title = dialog.getContext().getString(R.string.permission_denied_title);
            manager.showNoticeDialog(context, title, "无法正常进行视频通话", null);
        }

    }
}
