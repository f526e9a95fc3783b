/*
 * Base activity for presenter-driven screens. onCreate sets window flags, inflates the subclass
 * layout and wires an optional toolbar, then builds the presenter before initView; onDestroy
 * detaches the view and disposes the presenter's subscriptions. It implements the BaseView
 * callbacks the presenter calls, such as loading, errors, low balance and login expiry, which ends
 * in forceLogout. checkPhotoPermissions chooses a permission prompt from the current grants; the
 * action and listener classes it builds update cameraGranted and storageGranted and call back into
 * openImagePicker.
 */
package app.im;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.blankj.utilcode.util.ToastUtils;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupAnimation;
import com.spring.sunflower.MainActivity;
import com.spring.sunflower.common.LogOutActivity;
import com.spring.sunflower.common.WalletActivity;
import com.spring.sunflower.dialog.NoticeDialog;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageReceipt;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import app.client.core.image.ImageEngine;
import app.dialog.DialogListener;
import app.net.ApiClient;
import app.emotion.InputBinder;
import com.spring.sunflower.utils.AccountHelper;
import com.spring.sunflower.utils.ActivityTracker;

import pg.meicao.yd.R;

public abstract class PresenterActivity<T extends BasePresenter> extends BaseActivity implements BaseView {
  /**
   * Created once in onCreate by createPresenter and detached in onDestroy; it is null until
   * onCreate runs.
   */
  public T             presenter;
  public TextView      titleView;
  public androidx.appcompat.app.ActionBar       actionBar;
  /**
   * Built lazily by showLoading and nulled by hideLoading, so each show after a hide builds a
   * fresh popup.
   */
  public LoadingPopupView loadingPopup;
  public TextView      functionView;
  /**
   * Seeded from the real CAMERA grant in onCreate, then set true by the permission listeners;
   * nothing here resets it to false.
   */
  public boolean cameraGranted;
  /**
   * Starts false and becomes true only through the storage-related permission listeners.
   */
  public boolean storageGranted;

  /**
   * Runs before super.onCreate, so subclasses can act before the base class and content view are
   * set up.
   */
  public void onPreCreate() { }

  public abstract int getLayoutId();

  @Override public void onCreate(Bundle savedInstanceState) {

    // The layout extends under the status bar, and the status bar gets dark icons.
    View decorView = getWindow().getDecorView();
    int  option    = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
    decorView.setSystemUiVisibility(option);
    onPreCreate();
    super.onCreate(savedInstanceState);
    // The content view must exist before the findViewById calls below; any of these three views
    // stays null if the layout lacks it.
    setContentView(getLayoutId());
    cameraGranted = XXPermissions.isGranted(this, Manifest.permission.CAMERA);
    XXPermissions.isGranted(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    XXPermissions.isGranted(this, Manifest.permission.RECORD_AUDIO);
    Toolbar toolBar = findViewById(R.id.toolBar);
    titleView = findViewById(R.id.tvTitle);
    functionView = findViewById(R.id.tvFunctionX);
    if (toolBar != null){
      setSupportActionBar(toolBar);
    }

    // Without a toolbar, this still returns any action bar the theme provides, which gets the same
    // up button and empty title.
    actionBar = getSupportActionBar();
    if (actionBar != null) {
      log("supportActionBar != null");
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setHomeButtonEnabled(true);
      actionBar.setTitle("");
    }else{
      log("supportActionBar == null");

    }
    // The presenter exists before initView runs, so subclass setup may use it; application is only
    // assigned afterward.
    presenter = createPresenter();

    initView();
    application = (MainApplication) getApplicationContext();
  }

  /**
   * Returns true for every item, so all selections are consumed here, and only the home (up)
   * button acts, by going back.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    log("onOptionsItemSelected==" + (item.getItemId() == android.R.id.home));
    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
    }
    return true;
  }


  public abstract T createPresenter();

  public abstract void initView();

  @Override public void onStart() {
    super.onStart();
    // Registering here and unregistering in onStop limits EventBus delivery to the started period;
    // usesEventBus must give the same answer both times so the calls pair up.
    if (usesEventBus()) {
      org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }
  }

  public boolean usesEventBus() {
    return false;
  }



  @Override
  public void onResume() {
    super.onResume();
    ActivityTracker.getInstance().onActivityResumed(this);
    if (application != null) {
      application.currentActivity = this;
    }
    // This only shows a toast; the screen still resumes when offline.
    if (!com.blankj.utilcode.util.NetworkUtils.isConnected()) {
      ToastUtils.showShort("网络无连接");
    }
  }


  @Override public void onStop() {
    super.onStop();
    if (usesEventBus()) {
      org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();

    // Clearing presenter.view drops the presenter's reference to this destroyed activity;
    // disposing the container ends its subscriptions.
    if (presenter != null) {
      presenter.view = null;
      if (presenter.disposables != null){
        presenter.disposables.dispose();
      }
    }
  }

  @Override public void onPause() {
    super.onPause();
    ActivityTracker.getInstance().onActivityPaused(this);
    releaseOnPause();
  }

  /**
   * errorCode is ignored; only the message text is shown.
   */
  @Override public void showErrorMessage(int errorCode, String message) {
    ToastUtils.showShort(message);
    return;
  }

  /**
   * This and the next two callbacks do nothing by default; subclasses override the ones they need.
   */
  @Override public void onEmptyResponse() {
  }

  @Override public void onTipShown(String message) {
  }

  @Override public void showToast(String message) {
  }

  /**
   * Account data, the API client and input bindings are cleared before the activity stack goes and
   * forceLogout hands over to the logout screen.
   */
  @Override public void onLoginExpired() {
    MobclickAgent.onProfileSignOff();

    ToastUtils.showShort("登录已失效，请重新登录");
    AccountHelper.getInstance(this).clear();
    ApiClient.reset();
    InputBinder.bindings.clear();
    clearActivityStack();//清除栈里面的Activity
    forceLogout();

  }

  @Override public void showLoading() {
    // Focus requests are off, so the popup does not pull focus or raise the keyboard.
    if (loadingPopup == null) {
      XPopup.Builder xPopup = new XPopup.Builder(this);
      xPopup.isRequestFocus(false);
      xPopup.autoFocusEditText(false);
      loadingPopup = xPopup.asLoading();
    }
    // The isShown guard stops repeated calls from showing the popup again.
    if (!loadingPopup.isShown()) {
      loadingPopup.show();
    }
  }

  @Override public void hideLoading() {
    if (loadingPopup != null && loadingPopup.isShown()) {
      loadingPopup.dismiss();
      // Nulling after dismiss means the next showLoading builds a new popup.
      loadingPopup = null;
    }
  }

  @Override public void showBalanceNotEnough() {
    // Confirm opens WalletActivity to top up; cancel does nothing extra.
    final NoticeDialog dialog = new NoticeDialog(this, new DialogListener() {
      @Override public void onConfirm() {
        Intent toChargeIntent = new Intent(PresenterActivity.this, WalletActivity.class);
        startActivity(toChargeIntent);
      }

      @Override public void onCancel() {
      }
    });
    dialog.setOnCreateViewListener(new NoticeDialog.NoticeCreateListener() {
      // The texts are set here because the dialog's views exist only once it has been created.
      @Override public void onViewCreated() {
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        TextView tvDesc = dialog.findViewById(R.id.tvDesc);
        tvTitle.setText("余额提醒");
        tvDesc.setText("当前余额不足，无法进行该操作");
        tvDesc.setTextColor(androidx.core.content.ContextCompat.getColor(PresenterActivity.this, R.color.red_2));
        ((TextView) dialog.findViewById(R.id.tvOK)).setText("去充值");
      }
    });
    PopupInfo po = new PopupInfo();
    po.popupAnimation = PopupAnimation.ScaleAlphaFromCenter;
    po.isRequestFocus = false;
    // Tapping outside does not dismiss it, so the user has to use the dialog's own buttons.
    po.isDismissOnTouchOutside = Boolean.FALSE;
    dialog.popupInfo = po;
    dialog.show();
  }


  public void navigateToMainTab(int index) {
    Intent        intent  = new Intent(this, MainActivity.class);
    intent.putExtra("switch2Index", index);
    startActivity(intent);
  }

  public final void forceLogout() {
    V2TIMManager.getMessageManager().removeAdvancedMsgListener(new V2TIMAdvancedMsgListener() {
      @Override public void onRecvNewMessage(V2TIMMessage msg) {
        super.onRecvNewMessage(msg);
      }

      @Override public void onRecvMessageRevoked(String msgID) {
        super.onRecvMessageRevoked(msgID);
      }

      @Override public void onRecvMessageModified(V2TIMMessage msg) {
        super.onRecvMessageModified(msg);
      }

      @Override public void onRecvC2CReadReceipt(List<V2TIMMessageReceipt> receiptList) {
        super.onRecvC2CReadReceipt(receiptList);
      }


    });
    // Only a successful IM logout uninitialises the SDK; errors are ignored, and the logout screen
    // opens without waiting for this callback.
    V2TIMManager.getInstance().logout(new V2TIMCallback() {
      @Override public void onSuccess() {
        V2TIMManager.getInstance().unInitSDK();

      }

      @Override public void onError(int code, String desc) {

      }
    });
    Intent intent = new Intent(this, LogOutActivity.class);

    // NEW_TASK together with CLEAR_TASK replaces the whole task with LogOutActivity, so Back
    // cannot return to signed-in screens.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

    startActivity(intent);
    loggedOut = true;
    ActivityTracker.getInstance().finishAll();
  }

  /**
   * Example: storage granted but camera not shows the camera intro; neither granted shows both
   * intros in one list; both granted opens the picker with its camera; camera only falls through
   * to the storage intro. The isGranted checks use this activity, while the actions request
   * through context.
   */
  public void checkPhotoPermissions(Context context,
      final boolean enableCrop) {
    if (XXPermissions.isGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && !XXPermissions.isGranted(this,
        Manifest.permission.CAMERA)) {
      showPermissionIntro(
          getString(R.string.permission_camera_title),
          getString(R.string.permission_camera_desc),
          new CameraPermissionAction(this, enableCrop, context));
    } else if (!XXPermissions.isGranted(this, Manifest.permission.CAMERA)
        || XXPermissions.isGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
      // Reached only when both are missing or both are granted.
      if (!XXPermissions.isGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && !XXPermissions.isGranted(this,
          Manifest.permission.CAMERA)) {
        showPermissionIntroList(
            new String[] { getString(R.string.permission_storate_title),
        getString(R.string.permission_camera_title)},
            new String[] { getString(R.string.permission_storate_desc),
        getString(R.string.permission_camera_desc)},
            new CameraStoragePermissionAction(this, context, enableCrop));
      } else {
        openImagePicker(true, enableCrop);
      }
    } else {
      showPermissionIntro(getString(R.string.permission_storate_title),
          getString(R.string.permission_storate_desc), new StoragePermissionAction(this, enableCrop, context));
    }
  }

  /**
   * Opens a single-image picker with a 1:1 crop frame that can be resized freely, plus
   * compression. showCamera toggles the camera button and enableCrop the crop step; the result
   * returns here under PictureConfig.CHOOSE_REQUEST.
   */
  public final void openImagePicker(boolean showCamera, boolean enableCrop) {
    PictureSelector.create(this)
      .openGallery(PictureMimeType.ofImage())
            //全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
            .imageEngine(ImageEngine.getInstance())
            //设置主题样式 不设置为默认样式 也可以设置多套 isWeChatStyle是否按照微信样式
            .isWeChatStyle(true)
            //数量
            .maxSelectNum(1)// 最大图片选择数量
            .minSelectNum(1)// 最小选择数量
            .selectionMode(PictureConfig.SINGLE)// 单选 or 多选 SINGLE MULTIPLE
            //图片预览
            .isPreviewImage(true)
            .isCamera(showCamera)// 是否显示拍照按钮 ture or false
            .isEnableCrop(enableCrop)// 是否裁剪 true or false
            .isCompress(true)// 是否压缩 true or false
            .withAspectRatio(1, 1)
            .hideBottomControls(false)
            .freeStyleCropEnabled(true)
            .showCropFrame(true)
            //图片最小压缩尺寸
            .minimumCompressSize(100) // 小于100kb
            .forResult(PictureConfig.CHOOSE_REQUEST);
  }
  /**
   * Single video of 6 to 30 seconds; the camera button is always on regardless of cameraGranted,
   * and the result uses the same request code as images.
   */
  public final void openVideoPicker() {
    PictureSelector.create(this)
        .openGallery(PictureMimeType.ofVideo())
        .imageEngine(ImageEngine.getInstance())
        //设置主题样式 不设置为默认样式 也可以设置多套 isWeChatStyle是否按照微信样式
        .isWeChatStyle(true)
        .maxSelectNum(1)
        .selectionMode(PictureConfig.SINGLE)// 单选 or 多选 SINGLE MULTIPLE
        .videoMaxSecond(30)
        .videoMinSecond(6)
        .isCamera(true)
        .forResult(PictureConfig.CHOOSE_REQUEST);
  }


  public void startTargetActivity(Class<? extends PresenterActivity> targetCls) {
    Intent        intent  = new Intent(this, targetCls);
    startActivity(intent);
  }

}
