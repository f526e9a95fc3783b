/*
 * Base for the splash activity. It fixes the window to full-screen portrait and picks the backend
 * base URL from a stored environment setting. It then either starts the delayed launch task or
 * shows the agreement dialog. As a BaseView it shows a loading popup, toasts errors, offers a
 * top-up dialog on low balance and tears down the session when the login expires. onCreate must
 * run on a SplashActivity instance, since it casts this to that class throughout.
 */
package app.im;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupAnimation;
import com.spring.sunflower.AgreementDialogListener;
import com.spring.sunflower.SplashActivity;
import com.spring.sunflower.SplashDelayTask;
import com.spring.sunflower.common.LogOutActivity;
import com.spring.sunflower.common.WalletActivity;
import com.spring.sunflower.config.AppConfig;
import com.spring.sunflower.dialog.NoticeDialog;
import com.spring.sunflower.dialog.PersonInfoIntroDialog;
import app.dialog.DialogListener;
import app.net.ApiClient;
import app.login.SplashPresenter;
import com.spring.sunflower.utils.AccountHelper;
import com.spring.sunflower.utils.ActivityTracker;
import com.tencent.imsdk.v2.V2TIMManager;
import com.umeng.analytics.MobclickAgent;

import pg.meicao.yd.R;

public abstract class BaseSplashActivity<T extends BaseSimplePresenter> extends BaseActivity implements BaseView {

    /**
     * Created in onCreate as a SplashPresenter; onDestroy detaches its view and disposes its
     * subscriptions.
     */
    public T presenter;

    public LoadingPopupView loadingPopup;

    public androidx.appcompat.app.ActionBar actionBar;


    @Override
    public void showToast(String message) {

    }

    @Override
    public void showErrorMessage(int code, String msg) {
        ToastUtils.showShort(msg);

    }

    @Override
    public void onLoginExpired() {
        // Teardown runs in this order: analytics profile, stored account, API client, the
        // conversation list shared with PresenterFragment, user data, then the IM logout, whose
        // callback uninitializes the SDK.
        MobclickAgent.onProfileSignOff();
        ToastUtils.showShort("登录已失效，请重新登录");
        AccountHelper.getInstance(this).clear();
        ApiClient.reset();

        PresenterFragment.conversationList.clear();
        clearUserData();
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(new ImAdvancedMsgListener());
        //登出
        V2TIMManager.getInstance().logout(new ImLogoutCallback());
        // CLEAR_TASK with NEW_TASK starts the logout screen as the only activity of a fresh task;
        // finishAll then closes any tracked activity left behind.
        Intent intent = new Intent(this, LogOutActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        loggedOut = true;
        ActivityTracker.getInstance().finishAll();

    }


    @Override
    public void showLoading() {
        // Built on first use with focus requests turned off, then reused while the field holds it.
        if (loadingPopup == null) {
            XPopup.Builder builder = new XPopup.Builder(BaseSplashActivity.this);


            builder.isRequestFocus(false);
            builder.autoFocusEditText(false);


            loadingPopup = builder.asLoading();
        }


        if (!loadingPopup.isShown()) {
            loadingPopup.show();
        }
    }

    @Override
    public void hideLoading() {
        // Only a popup that is showing is dismissed and dropped; one that was built but is not
        // showing is kept for the next showLoading.
        if (loadingPopup != null && loadingPopup.isShown()) {
            loadingPopup.dismiss();
            loadingPopup = null;
        }

    }

    @Override
    public void onEmptyResponse() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Orientation and full-screen flags are applied before super.onCreate and setContentView.
        SplashActivity splashActivity = (SplashActivity) this;
        splashActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        splashActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        Toolbar toolbar = findViewById(R.id.toolBar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }

        // The action bar is set up only if one exists, from this toolbar or the theme; otherwise
        // only a log line is written.
        actionBar = getSupportActionBar();

        if (actionBar != null) {
            log("supportActionBar != null");
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setTitle("");
        } else {
            log("supportActionBar == null");
        }


        presenter = (T) new SplashPresenter(splashActivity);


        // Launcher 恢复
        if (!splashActivity.isTaskRoot()) {
            Intent intent = splashActivity.getIntent();
            if (intent != null) {
                String action = intent.getAction();
                // A splash started from the launcher on top of a task that already has a root
                // finishes at once, before any environment or agreement setup.
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    splashActivity.finish();
                    application = (MainApplication) getApplicationContext();
                    return;
                }
            }
        }

        String baseUrl;
        // No stored value or "ENVIRONMENT_PRODUCT" gives the production URL, and
        // "ENVIRONMENT_TEST" gives the QA URL. "ENVIRONMENT_LOCAL_TEST" uses the stored
        // KEY_ENVIRONMENT_LOCAL address, or the fixed LAN address when that is empty. Any other
        // value falls back to production.
        splashActivity.pendingUrl = splashActivity.getPreference("KEY_ENVIRONMENT", "ENVIRONMENT_PRODUCT");
        if (!splashActivity.pendingUrl.equals("ENVIRONMENT_PRODUCT")) {
            if (splashActivity.pendingUrl.equals("ENVIRONMENT_TEST")) {
                baseUrl = "https://qa.service-demo.example/";
            } else if (splashActivity.pendingUrl.equals("ENVIRONMENT_LOCAL_TEST")) {

                baseUrl = splashActivity.getPreference("KEY_ENVIRONMENT_LOCAL", "");
                if (TextUtils.isEmpty(baseUrl)) {
                    baseUrl = "http://192.168.0.108:8088/";
                }
            } else {
                baseUrl = "https://prod.service-demo.example/";
            }
        } else {
            baseUrl = "https://prod.service-demo.example/";
        }
        // The URL is published before ensureModel below runs. The environment key is written back,
        // so a first launch stores the production default.
        AppConfig.baseUrl = baseUrl;
        splashActivity.putStringPreference("KEY_ENVIRONMENT", splashActivity.pendingUrl);


        splashActivity.getPreference("TOKEN", "");
        splashActivity.getPreference("USERID", "");

        // Once agreement is stored, the splash calls ensureModel and posts SplashDelayTask 2000 ms
        // later on this thread's looper. Otherwise the agreement dialog is shown with outside-tap
        // dismissal off.
        boolean agreed = splashActivity.getBooleanPreference("key_agreement", false);

        if (agreed) {
            splashActivity.presenter.ensureModel();
            new Handler().postDelayed(new SplashDelayTask(splashActivity), 2000);

        } else {
            PersonInfoIntroDialog dialog = new PersonInfoIntroDialog(splashActivity, R.layout.dialog_user_info_private_intro, new AgreementDialogListener(splashActivity), true);

            PopupInfo options = new PopupInfo();
            options.popupAnimation = PopupAnimation.ScaleAlphaFromCenter;
            options.isDismissOnTouchOutside = false;
            options.isRequestFocus = false;
            dialog.popupInfo = options;
            dialog.show();
        }


        // Set on both exit paths of onCreate, so onResume can publish this activity as the current
        // one.
        application = (MainApplication) getApplicationContext();
    }


    @Override
    public void onDestroy() {


        super.onDestroy();


        // Disposing the composite stops every request started through subscribeRequest from
        // calling back into this destroyed activity.
        if (presenter != null) {
            presenter.view = null;
            if (presenter.disposables != null) {
                presenter.disposables.dispose();
            }
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityTracker.getInstance().onActivityResumed(this);


        if (application != null) {
            application.currentActivity = this;
        }


        // A missing connection only produces a toast on each resume; the launch flow carries on.
        boolean isNetworkAvailable = com.blankj.utilcode.util.NetworkUtils.isConnected();


        if (!isNetworkAvailable) {
            ToastUtils.showShort("网络无连接");
        }

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {

        super.onStop();

    }

    @Override
    public void onTipShown(String tip) {
    }

    @Override
    public void showBalanceNotEnough() {
        // Confirm opens the wallet screen and cancel does nothing. The texts are set in
        // onViewCreated because the dialog's views exist only then.
        NoticeDialog dialog = new NoticeDialog(BaseSplashActivity.this, new DialogListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(BaseSplashActivity.this, WalletActivity.class);
                BaseSplashActivity.this.startActivity(intent);
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.setOnCreateViewListener(new NoticeDialog.NoticeCreateListener() {
            @Override
            public void onViewCreated() {
                TextView tvOK = dialog.findViewById(R.id.tvOK);
                TextView tvTitle = dialog.findViewById(R.id.tvTitle);
                TextView tvDesc = dialog.findViewById(R.id.tvDesc);
                tvTitle.setText("余额提醒");
                tvDesc.setText("当前余额不足，无法进行该操作");

                tvDesc.setTextColor(androidx.core.content.ContextCompat.getColor(BaseSplashActivity.this, R.color.red_2));
                tvOK.setText("去充值");
            }
        });
        PopupInfo options = new PopupInfo();
        options.popupAnimation = PopupAnimation.ScaleAlphaFromCenter;
        options.isRequestFocus = false;
        options.isDismissOnTouchOutside = false;
        dialog.popupInfo = options;
        dialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        log("onOptionsItemSelected==" + (item.getItemId() == android.R.id.home));
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Returning true marks every menu selection as handled, not only Home.
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        ActivityTracker.getInstance().onActivityPaused(this);

        releaseOnPause();
    }

}
