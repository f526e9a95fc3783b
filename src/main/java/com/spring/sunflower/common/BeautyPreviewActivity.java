/*
 * Camera preview screen for adjusting beauty settings. onPreCreate locks portrait, full-screen and
 * screen-on. Every onResume checks camera permission: with it, startPreview runs directly; without
 * it, an explanation dialog leads to a permission request whose PermissionCallback restarts the
 * preview or finishes the screen. startPreview takes the shared TRTCCloud, starts local preview
 * into localVideoView, loads the saved or default beauty config, publishes it to AppConfig and the
 * preference, and builds and shows a BeautyDialog. onPause destroys both the shared TRTCCloud and
 * the dialog, so every resume rebuilds them. Tapping the video reopens the dialog.
 */
package com.spring.sunflower.common;

import android.Manifest;
import android.view.View;
import android.view.WindowManager;
import android.content.pm.ActivityInfo;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.spring.sunflower.bean.BeautyConfigBean;
import com.spring.sunflower.conversation.beauty.model.BeautyInfo;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;

import common.util.CommonUtils;
import com.permissions.runtime.PermissionHelper;
import app.im.ToolbarActivity;
import com.spring.sunflower.config.AppConfig;
import app.sunflower.core.conversation.beauty.dialog.BeautyDialog;
import app.dialog.DialogListener;

import pg.meicao.yd.R;

/**
 * 美颜预览
 **/
public final class BeautyPreviewActivity extends ToolbarActivity {
    // ui布局相关变量
    public TXCloudVideoView localVideoView;
    // 美颜弹窗
    public BeautyDialog beautyDialog;
    /**
     * Filter selection handed to the dialog; it defaults to 1 and is replaced only when a saved
     * config exists.
     */
    public int filterIndex = 1;
    // 腾讯云视频SDK管理对象，常见的音视频功能接口都在这个类中
    public TRTCCloud trtcCloud;

    /**
     * 预处理
     */
    @Override
    public void onPreCreate() {
        // 强制竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // 全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public int getLayoutId() { return R.layout.activity_beauty_preview; }

    /**
     * 初始化
     */
    @Override
    public void initView() {
        localVideoView = findViewById(R.id.txLocalVideoView);
        if (localVideoView != null) {
            // The tap listener is attached only when the layout contains the video view.
            localVideoView.setOnClickListener(v -> showBeautyDialog(v));
        }
    }

    /**
     * 重新预览
     */
    public static final void restartPreview(BeautyPreviewActivity activity) { activity.startPreview(); }

    /**
     * 开启预览
     */
    public final void startPreview() {
        // 初始化视频页面SDK
        trtcCloud = TRTCCloud.sharedInstance(this);
        // 开启视频预览
        trtcCloud.startLocalPreview(true, localVideoView);
        // 初始化美颜数据
        String beautyData = getPreference("BEAUTY_CONFIG", "");
        // With no saved config, the default asset is used and filterIndex keeps its current value
        // (1 on first launch).
        if (beautyData == null || beautyData.isEmpty()) {
            beautyData = CommonUtils.readAsset("default_beauty_data.json");
        } else {
            BeautyConfigBean configBean = new Gson().fromJson(beautyData, BeautyConfigBean.class);
            // Reads the filter choice from the tab at index 1, so the saved list needs at least
            // two tabs; with fewer, get(1) throws IndexOutOfBoundsException.
            int index = configBean.getBeautyTabList().get(1).getCurrentSelectFilterIndex();
            filterIndex = index;
        }
        AppConfig.beautyData = beautyData;
        // Written back so that the default asset becomes the saved config after the first run.
        putStringPreference("BEAUTY_CONFIG", beautyData);
        BeautyInfo beautyInfo = CommonUtils.parseBeautyInfo(beautyData);
        // 如果弹窗未创建
        if (beautyDialog == null) {
            // 创建弹窗对象
            beautyDialog = new BeautyDialog(this);
            // 预设美颜数据
            beautyDialog.setBeautyInfo(beautyInfo);
            // The dialog drives the beauty manager of this TRTCCloud instance; since onPause
            // destroys that instance, the dialog is rebuilt along with it.
            beautyDialog.setBeautyManager(trtcCloud.getBeautyManager());
            // 设置美颜页面
            beautyDialog.setFilterIndex(filterIndex);
            // Every new dialog opens on the first tab.
            beautyDialog.setTabIndex(0);
            // 显示美颜弹窗
            if (!beautyDialog.isShowing()) {
                beautyDialog.show();
            }
        }
    }

    /**
     * 销毁视频页面
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        log("BeautyPreview onDestroy");
    }

    /**
     * 暂停视频页面
     */
    @Override
    public void onPause() {
        super.onPause();
        // 释放视频服务引用
        trtcCloud = null;
        // 销毁视频服务
        TRTCCloud.destroySharedInstance();
        // 销毁美颜页面
        if (beautyDialog != null) {
            beautyDialog.dismiss();
        }
        // Cleared so that startPreview creates a new dialog bound to the next TRTCCloud instance.
        beautyDialog = null;
    }

    /**
     * 恢复视频页面
     */
    @Override
    public void onResume() {
        super.onResume();
        // 如果未拥有摄像头权限
        if (!PermissionHelper.hasPermission(this, Manifest.permission.CAMERA)) {
            showPermissionIntroList(new String[]{getString(R.string.permission_camera_title)},
                    new String[]{"您当前正在进行美颜预览，该功能需要打开手机摄像头才能使用，如拒绝该权限，将退出页面"},
                    new DialogListener() {
                        @Override
                        public void onConfirm() {
                            PermissionHelper permissionHelper = new PermissionHelper(BeautyPreviewActivity.this);
                            permissionHelper.permission(Manifest.permission.CAMERA);
                            // The callback holds this activity so it can restart the preview or
                            // finish it.
                            permissionHelper.request(new PermissionCallback(BeautyPreviewActivity.this));
                        }

                        @Override
                        public void onCancel() {
                            ToastUtils.showShort("已退出美颜预览");
                            // 结束当前页面
                            finish();
                        }
                    });
        } else {
            startPreview();
        }
    }

    /**
     * 停止视频页面
     */
    @Override
    public void onStop() {
        super.onStop();
        log("BeautyPreview onStop");
    }

    /**
     * 展示美颜弹窗
     */
    private void showBeautyDialog(View v) {
        // Reopens only a dialog that exists and is hidden; taps before startPreview has run do
        // nothing.
        if (beautyDialog != null && !beautyDialog.isShowing()) {
            beautyDialog.show();
        }
    }
}
