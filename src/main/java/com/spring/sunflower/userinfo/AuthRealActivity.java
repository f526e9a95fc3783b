/*
 * Runs a real-person verification screen: on start it asks for temporary STS upload credentials
 * through the presenter, shows the saved profile photo, and handles both picture-selector results
 * and camera captures. The bottom dialog's done button first sends the user through
 * AuthRealGrantActivity unless the AUTH_REAL_GRANT preference is set, then checks camera and
 * storage permissions before launching the camera. The captured photo is uploaded with the
 * OssUploader built in showCert, and the returned URL is sent with the profile photo URL to the
 * realAuth API. onCertSuccess or onCertFailed then opens the result screen. Request codes 10007,
 * 10008 and 10009 tie each started activity back to its branch in onActivityResult.
 */
package com.spring.sunflower.userinfo;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.makeramen.roundedimageview.RoundedImageView;
import com.spring.sunflower.bean.STSCertBean;
import com.spring.sunflower.event.ImageSendSuccessEvent;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.im.BasePresenter;
import app.im.PresenterActivity;
import app.dialog.DialogListener;
import app.net.ApiClient;
import lib.app.core.presenter.AuthRealPresenter;
import lib.app.core.presenter.RealAuthSubscriber;
import lib.app.core.presenter.StsCertSubscriber;
import lib.app.core.util.OssUploader;
import app.util.PhoneUtils;
import app.wallet.StsCertView;
import lib.app.core.view.UploadCallback;
import common.util.CommonUtils;
import com.permissions.runtime.PermissionHelper;

import pg.meicao.yd.R;

/**
 * 真人认证
 */
public final class AuthRealActivity extends PresenterActivity implements StsCertView {

    /**
     * Temporary credentials filled by showCert; they stay empty until the STS request returns.
     */
    public String accessKeyId = "";
    public String accessKeySecret = "";
    public String securityToken = "";

    /**
     * Profile photo URL read from the PHOTO preference. A picker upload replaces it with the
     * uploaded URL, and it is sent as the second realAuth argument and passed to the result
     * screen.
     */
    public String currentAvatarPath = "";
    /**
     * URL of the uploaded camera photo, set only on the 10008 upload's success path just before
     * realAuth is called.
     */
    public String authAvatarPath = "";
    public RoundedImageView avatarView;
    public LinearLayout uploadPicLayout;
    public TextView doneView;

    /**
     * Null until showCert runs; both upload branches in onActivityResult check it, so a result
     * that arrives before the credentials does not upload.
     */
    public OssUploader uploadClient;
    /**
     * Set by launchCamera before the camera starts. The 10008 branch uploads from imageFilePath,
     * so these must still describe the last launch when the result arrives.
     */
    public String imageFileName = "";
    public String imageFilePath = "";
    public ProgressBar progressBar;

    @Override
    public BasePresenter createPresenter() {
        return new AuthRealPresenter(this);
    }

    @Override
    public void initView() {
        titleView.setText("真人认证");

        currentAvatarPath = getPreference("PHOTO", "");

        uploadPicLayout = findViewById(R.id.llUploadPic);
        avatarView = findViewById(R.id.rivAvatar);
        doneView = findViewById(R.id.tvDone);

        progressBar = findViewById(R.id.pbProgress);

        //1、请求认证所需要的信息
        AuthRealPresenter authRealPresenter = (AuthRealPresenter) presenter;
        // StsCertSubscriber handles the credential response; showCert on this StsCertView is where
        // the values become uploadClient.
        authRealPresenter.subscribeRequest(authRealPresenter.repository.getSTSCert(),
                new StsCertSubscriber(authRealPresenter, authRealPresenter.view));

        //2、显示上传的照片
        Glide.with(this)
                .load(currentAvatarPath)
                .placeholder(R.drawable.ic_placeholder)
                .into(avatarView);

        //3、添加上传监听器
        uploadPicLayout.setOnClickListener(v -> checkPhotoPermissions(this, true));

        // One dialog instance is built here and reused on every tvDone tap; its done callback
        // chooses between the grant screen and the permission check.
        final AuthRealBottomDialog dialog = new AuthRealBottomDialog(this);
        dialog.setOnDoneClickListener(() -> {
            // AUTH_REAL_GRANT is written true only by AuthRealGrantActivity. Until then the grant
            // screen opens under request 10007, and its result re-checks the flag before
            // continuing.
            final boolean grantFlag = getBooleanPreference("AUTH_REAL_GRANT", false);
            if (!grantFlag) {
                final Intent topGrantIntent = new Intent(AuthRealActivity.this, AuthRealGrantActivity.class);
                AuthRealActivity.this.startActivityForResult(topGrantIntent, 10007);
            } else {
                checkPermissionsAndCapture();
            }
        });

        doneView.setOnClickListener(v -> new XPopup.Builder(AuthRealActivity.this)
                .dismissOnTouchOutside(false)
                .asCustom(dialog).show());
    }

    /**
     * Picks one of four paths from the two permission states. Because of the &&, the first branch
     * covers only the case where both are missing and asks for both. The next two each ask for the
     * single missing one, and the last launches the camera directly. Each request path first shows
     * an explanation dialog; its listener calls launchCamera only when every requested permission
     * is granted, and cancelling shows a toast.
     */
    public final void checkPermissionsAndCapture() {
        if (!PermissionHelper.hasPermission(this, Manifest.permission.CAMERA)
                && !PermissionHelper.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            showPermissionIntroList(new String[]{getString(R.string.permission_camera_title), getString(R.string.permission_storate_title)},
                    new String[]{"您当前正在进行真人认证，该功能需要打开手机摄像头才能使用，如拒绝该权限，将无法使用该功能", "真人认证需要存储权限才能进行认证，如拒绝该权限，将无法使用该功能"}, new DialogListener() {
                        @Override
                        public void onConfirm() {
                            PermissionHelper permissionHelper = new PermissionHelper(AuthRealActivity.this);
                            permissionHelper.permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            permissionHelper.request(new AuthRealCameraPermissionListener(AuthRealActivity.this));
                        }

                        @Override
                        public void onCancel() {
                            ToastUtils.showShort("无法进行真人认证");
                        }
                    });
        } else if ((PermissionHelper.hasPermission(AuthRealActivity.this, Manifest.permission.CAMERA) & !PermissionHelper.hasPermission(AuthRealActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
            // Camera is already granted here, so only storage is requested, and a separate
            // listener handles the answer.
            showPermissionIntroList(new String[]{getString(R.string.permission_storate_title)}, new String[]{"真人认证需要存储权限才能进行认证，如拒绝该权限，将无法使用该功能"}, new DialogListener() {
                @Override
                public void onConfirm() {
                    PermissionHelper permissionHelper = new PermissionHelper(AuthRealActivity.this);
                    permissionHelper.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    permissionHelper.request(new AuthRealStoragePermissionListener(AuthRealActivity.this));
                }

                @Override
                public void onCancel() {
                    ToastUtils.showShort("无法进行真人认证");
                }
            });
        } else if ((PermissionHelper.hasPermission(AuthRealActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                & !PermissionHelper.hasPermission(AuthRealActivity.this, Manifest.permission.CAMERA))) {
            // Storage is already granted here, so only the camera is requested.
            showPermissionIntroList(new String[]{getString(R.string.permission_camera_title)},
                    new String[]{"您当前正在进行真人认证，该功能需要打开手机摄像头才能使用，如拒绝该权限，将无法使用该功能"}, new DialogListener() {
                        @Override
                        public void onConfirm() {
                            PermissionHelper permissionHelper = new PermissionHelper(AuthRealActivity.this);
                            permissionHelper.permission(Manifest.permission.CAMERA);
                            permissionHelper.request(new AuthRealCameraOnlyPermissionListener(AuthRealActivity.this));
                        }

                        @Override
                        public void onCancel() {
                            ToastUtils.showShort("无法进行真人认证");
                        }
                    });
        } else {
            launchCamera();
        }
    }

    /**
     * Builds a target file in a folder named after the app under external storage, inside DCIM
     * from Android 10 on. It registers a MediaStore entry for the file and hands that Uri to the
     * camera app as EXTRA_OUTPUT under request 10008.
     */
    public final void launchCamera() {
        //拼接路径
        File fileDir;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            fileDir = new File(Environment.getExternalStorageDirectory(), "DCIM/" + PhoneUtils.getAppName(AuthRealActivity.this));
        } else {
            fileDir = new File(Environment.getExternalStorageDirectory(), String.valueOf(PhoneUtils.getAppName(AuthRealActivity.this)));
        }
        log("fileDir=" + fileDir.getAbsolutePath() + "," + "name=" + fileDir.getName() + ",exists=" + fileDir.exists() + ",Environment.getExternalStorageDirectory()=" + Environment.getExternalStorageDirectory().getAbsolutePath());
        // mkdir creates only the last folder level, so it relies on the parent directory already
        // existing.
        if (!fileDir.exists()) {
            fileDir.mkdir();
        }

        // A millisecond timestamp keeps names apart between captures, giving names of the form
        // IMG_<millis>.jpg.
        imageFileName = "IMG_" + System.currentTimeMillis() + ".jpg";
        imageFilePath = fileDir.getAbsolutePath() + "/" + imageFileName;

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, imageFileName);
        // From Android 10 on, MediaStore places the entry by RELATIVE_PATH (DCIM/<app name>);
        // earlier versions take the absolute path in DATA. imageFilePath is built to the same
        // folder in both cases, and the 10008 branch relies on this when it uploads by path.
        values.put(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? MediaStore.MediaColumns.RELATIVE_PATH : MediaStore.MediaColumns.DATA, Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? "DCIM/" + PhoneUtils.getAppName(AuthRealActivity.this) : imageFilePath);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            log("QQ mFilePath=" + imageFilePath);
        }
        // The camera writes into the Uri returned here, but the photo is later read back from
        // imageFilePath rather than from this Uri.
        final Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //跳转到相机
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, 10008);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_auth_real;
    }

    /**
     * Stores the three credential values in fields and preferences, then builds uploadClient,
     * which both upload paths need.
     */
    @Override
    public void showCert(STSCertBean.DatasBean data) {
        accessKeyId = data.getAccessKeyId();
        accessKeySecret = data.getAccessKeySecret();
        securityToken = data.getSecurityToken();

        putStringPreference("STS_KEY_ID", accessKeyId);
        putStringPreference("STS_KEY_SECRET", accessKeySecret);
        putStringPreference("STS_SECURITY_TOKEN", securityToken);

        uploadClient = OssUploader.create(accessKeyId, accessKeySecret, securityToken);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera, picker, grant or result screen is ignored, so after a cancelled
        // grant the user has to tap done again.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                //获取选择器返回的数据
                if (data == null) {
                    return;
                }
                // Only the first selected item is used.
                List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
                LocalMedia media = localMediaList.get(0);
                String cutPath = media.getPath();
                media.getCropImageWidth();
                media.getCropImageHeight();
                media.getWidth();
                media.getHeight();
                // On Android 10 and later the picker path is parsed as a Uri and resolved to a
                // file path; a cropped result then overrides it with the crop output.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    cutPath = CommonUtils.getRealPath(this, Uri.parse(cutPath));
                }

                if (media.isCut()) {
                    cutPath = media.getCutPath();
                }

                //上传到OSS
                if (uploadClient != null) {
                    // The bar is hidden again by success, by failure, or from onProgress.
                    progressBar.setVisibility(View.VISIBLE);
                    // On success the uploaded URL is shown in the avatar and becomes the
                    // currentAvatarPath later sent to realAuth, and ImageSendSuccessEvent is
                    // posted to EventBus subscribers.
                    uploadClient.upload(cutPath, new UploadCallback() {
                        @Override
                        public void onSuccess(Object o, String s) {
                            ToastUtils.showShort("上传成功");
                            Glide.with(AuthRealActivity.this)
                                    .load(s)
                                    .placeholder(R.drawable.ic_placeholder)
                                    .into(avatarView);
                            currentAvatarPath = s;
                            progressBar.setVisibility(View.GONE);

                            EventBus.getDefault().post(new ImageSendSuccessEvent());
                        }

                        @Override
                        public void onFailure(String s) {
                            progressBar.setVisibility(View.GONE);
                            ToastUtils.showShort("上传失败,请稍后重试");
                        }

                        @Override
                        public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                            final double progress = (currentSize * 1.0) / totalSize;
                            log("progress=" + progress);
                            long percent = currentSize * 10 / totalSize;
                            if (percent == 1) {
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                    });
                }
                break;
            case 10008:
                // Without the STS credentials nothing can be uploaded.
                if (uploadClient == null) {
                    ToastUtils.showShort("上传失败,请稍后重试");
                    break;
                }
                // The loading indicator stays up through both the upload and the realAuth request.
                // It is hidden by an upload failure, by an empty returned URL, or in onCertSuccess
                // or onCertFailed.
                showLoading();

                uploadClient.upload(imageFilePath, new UploadCallback() {
                    @Override
                    public void onSuccess(Object o, String s) {
                        // An empty URL ends the flow quietly, with no toast and no realAuth call.
                        if (TextUtils.isEmpty(s)) {
                            hideLoading();
                            return;
                        }

                        authAvatarPath = s;
                        AuthRealPresenter authRealPresenter = (AuthRealPresenter) presenter;
                        // Sends the new capture URL together with the profile photo URL, and
                        // RealAuthSubscriber handles the reply.
                        authRealPresenter.subscribeRequest(ApiClient.getInstance().getApiService().realAuth(authAvatarPath, currentAvatarPath),
                                new RealAuthSubscriber(authRealPresenter, authRealPresenter.view));
                    }

                    @Override
                    public void onFailure(String s) {
                        hideLoading();

                        ToastUtils.showShort("上传失败,请稍后重试");
                    }

                    @Override
                    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                        final double progress = (currentSize * 1.0) / totalSize;
                        log("progress=" + progress);
                        long percent = currentSize * 10 / totalSize;
                    }
                });
                break;
            // Back from AuthRealGrantActivity: the stored flag is checked again rather than
            // trusting RESULT_OK alone, then the permission check and capture continue.
            case 10007:
                final boolean grantFlag = getBooleanPreference("AUTH_REAL_GRANT", false);
                if (grantFlag) {
                    checkPermissionsAndCapture();
                }
                break;
            // The result screen returned RESULT_OK, so this screen closes as well.
            case 10009:
                onBackPressed();
                break;
        }
    }

    /**
     * Both outcomes open AuthRealResultActivity with the two URLs and an authResult flag, under
     * request 10009 so that an OK return closes this screen.
     */
    @Override
    public void onCertSuccess() {
        hideLoading();

        final Intent resultIntent = new Intent(this, AuthRealResultActivity.class);
        resultIntent.putExtra("authAvatar", authAvatarPath);
        resultIntent.putExtra("currentAvatar", currentAvatarPath);
        resultIntent.putExtra("authResult", true);
        startActivityForResult(resultIntent, 10009);
    }

    /**
     * Same as onCertSuccess except that authResult is false.
     */
    @Override
    public void onCertFailed() {
        hideLoading();

        final Intent resultIntent = new Intent(this, AuthRealResultActivity.class);
        resultIntent.putExtra("authAvatar", authAvatarPath);
        resultIntent.putExtra("currentAvatar", currentAvatarPath);
        resultIntent.putExtra("authResult", false);
        startActivityForResult(resultIntent, 10009);
    }
}
