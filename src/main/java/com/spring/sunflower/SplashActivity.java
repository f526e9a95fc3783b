/*
 * Launch screen that starts the third-party SDKs, then either shows an environment choice popup or
 * asks the presenter to check login. The presenter's tip arrives in onTipShown, which stores it
 * and checks the app version. showVersion and showNoVersion pick the next screen. When the server
 * version equals the installed one and is marked for verification, the stored login state chooses
 * between main and phone login. Otherwise a stored tip of "1" goes straight to main, and any other
 * tip loads the door background before opening the door screen.
 */
package com.spring.sunflower;

import android.content.Intent;
import android.text.TextUtils;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.spring.sunflower.bean.VersionBean;
import com.spring.sunflower.dialog.EnvironmentChoiceDialog;
import com.spring.sunflower.login.DoorActivity;
import com.spring.sunflower.login.LoginByPhoneFruitActivity;

import app.EnvironmentSwitchListener;
import app.im.BaseSplashActivity;
import app.login.SplashPresenter;
import app.login.VersionView;
import app.util.PhoneUtils;
import com.lxj.xpopup.enums.PopupAnimation;

import pg.meicao.yd.R;

public class SplashActivity extends BaseSplashActivity<SplashPresenter> implements VersionView {
    public String pendingUrl;
    public EnvironmentChoiceDialog environmentDialog;
  public String verifyFlag = "";

    /**
     * The environment popup appears only when the switchEnvironmentDialogShow preference is true,
     * and in that case the login check is not started here.
     */
    public static void prepareSplash(SplashActivity activity) {
        ((App) activity.getApplication()).initThirdPartySdks();
        Animation myAnimation = AnimationUtils.loadAnimation(activity, R.anim.animation_fadeout);
        myAnimation.setFillAfter(true);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        boolean dialogShowed = activity.getBooleanPreference("switchEnvironmentDialogShow",false);
        if (dialogShowed){
            /**
             * 显示环境弹窗
             */
            activity.environmentDialog = new EnvironmentChoiceDialog(activity,
                new EnvironmentSwitchListener(activity));
            PopupInfo popupInfo = new PopupInfo();
            popupInfo.popupAnimation = PopupAnimation.ScaleAlphaFromCenter;
            popupInfo.isDismissOnTouchOutside = Boolean.FALSE;
            BasePopupView popupView = activity.environmentDialog;
            popupView.popupInfo = popupInfo;
            popupView.show();
        } else activity.presenter.checkLogin();
    }

    @Override
    public void showNoVersion() {
      navigateOrFetchConfig("1".equals(verifyFlag));
    }

    @Override
    public void onDoorBackgroundReady() {
      startActivity(new Intent(this, DoorActivity.class));
      finish();
    }

    @Override
    public void hideLoading() {
    }

    public final void navigateOrFetchConfig(boolean directToMain){
        if (directToMain){
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            finish();
        } else {
              presenter.getDoorBackground();
        }
    }

    @Override
    public void showVersion(VersionBean.DatasBean datasBean) {
        int versionCode = datasBean.getVersionCode();
        String tip =  datasBean.getIsVerify();
        // newVersion is true when the server's version code equals the installed one, for example
        // 12 and 12; with 13 against 12 the flow takes the verify-flag route.
        boolean newVersion = versionCode == PhoneUtils.getVersionCode(this);
        boolean verify = "1".equals(tip);

        if (!newVersion || !verify){
          navigateOrFetchConfig("1".equals(verifyFlag));
        } else {
            String mobile = getPreference("MOBILE","");
            boolean clickLogout = getBooleanPreference("hasClickLogout",false);
            boolean firstLogin = getBooleanPreference("isFirstLogin",true);
            Intent intent;
            // Main opens only with a stored mobile number, no recorded logout click and no first
            // login. isFirstLogin defaults to true, so a missing value sends the user to phone
            // login.
            if (TextUtils.isEmpty(mobile) == false && !clickLogout && !firstLogin) {
                intent = new Intent(this, MainActivity.class);
            } else {
                intent = new Intent(this, LoginByPhoneFruitActivity.class);
            }
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onTipShown(String tip) {
        verifyFlag = tip;
        presenter.checkVersion();
    }
}
