/*
 * Login entry screen. initView first reads the stored user id and environment and wires the
 * clickable views. It then sets up, in order, the one-key login objects reached through g_2.a():
 * context and listener, a permission pass, and page styling. Last, it picks AppConfig.baseUrl from
 * the stored environment. onClick requires the agreement checkbox before opening
 * LoginByPhoneActivity or starting the one-key flow, and opens the agreement pages in
 * WebViewActivity; onTipShown routes to GenderSelectActivity or MainActivity and closes this
 * screen.
 */
package com.spring.sunflower.login;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.cmic.gen.sdk.auth.GenAuthnHelper;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.spring.sunflower.MainActivity;
import com.spring.sunflower.common.WebViewActivity;
import com.spring.sunflower.dialog.EnvironmentChoiceDialog;
import com.spring.sunflower.userinfo.GenderSelectActivity;

import java.util.concurrent.Executors;

import common.util.CommonUtils;
import app.im.BasePresenter;
import app.im.BaseView;
import app.im.PresenterActivity;
import com.spring.sunflower.config.AppConfig;
import app.login.EnvironmentChoiceListener;
import app.login.LoginPresenter;
import app.main.core.util.LoginInitListener;
import app.main.core.util.StatusBarUtils;

import k.i.a.f;
import k.i.a.e.g_2;
import k.i.a.e.j_2;
import k.i.a.h.o_2;
import com.lxj.xpopup.enums.PopupAnimation;

import org.json.JSONException;
import org.json.JSONObject;

import pg.meicao.yd.R;

public class LoginActivity extends PresenterActivity implements BaseView, View.OnClickListener {

    public TextView loginByPhoneView;
    public TextView oneKeyLoginView;
    public LinearLayout loginByPhoneContainer;
    public CheckBox agreeCheckBox;
    public ImageView iconView;
    /**
     * Counts taps on iconView for the life of this activity; nothing in this class resets it.
     */
    public int clickCount = 0;
    public TextView agreementView;
    public TextView privateAgreementView;
    public EnvironmentChoiceDialog environmentDialog;
    public String userId;
    public String environment;

    @Override
    public BasePresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public void initView() {
        // Both reads pass a fallback, so with nothing stored the environment is
        // "ENVIRONMENT_PRODUCT", which later selects the production host.
        userId = getPreference("USERID", "");
        environment = getPreference("KEY_ENVIRONMENT", "ENVIRONMENT_PRODUCT");
        iconView = findViewById(R.id.ivIcon);
        loginByPhoneView = (TextView) findViewById(R.id.tvLoginByPhone);
        loginByPhoneContainer = (LinearLayout) findViewById(R.id.llLoginByPhone);
        oneKeyLoginView = (TextView) findViewById(R.id.tvOneKeyLogin);
        agreeCheckBox = findViewById(R.id.checkBox);
        agreementView = findViewById(R.id.tvAgreement);
        privateAgreementView = findViewById(R.id.tvPrivateAgreement);
        StatusBarUtils.setTransparent(this);
        // These method references reach the same onClick as the login views, so the agreement
        // links share its fast-click guard and switch.
        agreementView.setOnClickListener(this::onClick);
        privateAgreementView.setOnClickListener(this::onClick);
        loginByPhoneView.setOnClickListener(this);
        oneKeyLoginView.setOnClickListener(this);
        loginByPhoneContainer.setOnClickListener(this);
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog opens only when the count equals exactly 5; taps one to four, and any
                // after the fifth, just increment it.
                clickCount++;
                // 连续点击五次，调起环境选择弹框
                if (clickCount == 5) {
                    environmentDialog = new EnvironmentChoiceDialog(LoginActivity.this, new EnvironmentChoiceListener(LoginActivity.this));
                    PopupInfo popupInfo = new PopupInfo();
                    // The popup's settings are replaced before show(): scale-alpha animation from
                    // the centre, no focus request, and no dismissal by tapping outside.
                    popupInfo.popupAnimation = PopupAnimation.ScaleAlphaFromCenter;
                    popupInfo.isRequestFocus = false;
                    popupInfo.isDismissOnTouchOutside = false;
                    BasePopupView popupView = environmentDialog;
                    popupView.popupInfo = popupInfo;
                    popupView.show();
                }
            }
        });
        // 初始化一键登录SDK
        k.i.a.a.a();
        // The listener and application context are stored on g_2.a(). The permission block and the
        // one-key click later read field l as their context, so this block must run first.
        LoginInitListener initListener = new LoginInitListener();
        g_2 initCore = g_2.a();
        Context applicationContext = getApplicationContext();
        try {
            boolean debug = k.i.a.d.d;
            initCore.a_4 = initListener;
            initCore.l = applicationContext;
            k.i.a.d.r = 0;
            if (f.A(1, applicationContext)) {
                f.L(applicationContext);
                f.d(applicationContext);
                boolean initDebug = k.i.a.d.d;
                // The executor is created only while n is null, so repeated initView calls reuse
                // one single-thread executor.
                if (initCore.n == null) {
                    initCore.n = Executors.newSingleThreadExecutor();
                }
                initCore.d(applicationContext, "YOUR_APP_ID");
                j_2 initTask = new j_2(initCore, 1);
                // getAndSet(true) returns the previous flag, so only the first call to reach here
                // submits the j_2 task; later calls take the else branch and submit nothing.
                if (!k.i.a.d.y.getAndSet(true)) {
                    initCore.n.execute(initTask);
                } else {
                    boolean startedDebug = k.i.a.d.d;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            boolean debug = k.i.a.d.d;
        }

        // 设置回调并检查所需权限
        k.i.a.a.a();
        k.i.a.g.c initCallback = new k.i.a.g.c() {};
        g_2 permissionCore = g_2.a();
        try {
            boolean debug = k.i.a.d.d;
            permissionCore.b = initCallback;
            k.i.a.h.w authHelperHolder = k.i.a.h.w.a();
            Context coreContext = permissionCore.l;
            GenAuthnHelper authnHelper = permissionCore.m;
            // The holder from k.i.a.h.w.a() receives the context and GenAuthnHelper kept in fields
            // l and m, and its b is reset to 0.
            authHelperHolder.a_4 = coreContext;
            authHelperHolder.c_3 = authnHelper;
            authHelperHolder.b = 0;
            if (f.A(2, permissionCore.l)) {
                permissionCore.c(2, null, SystemClock.uptimeMillis(), System.currentTimeMillis());
                // The loop bound 5 is hard-coded to this array's length, so adding a permission
                // means raising it. The first f.B call that throws ends the loop, so the entries
                // after it are not passed to f.B.
                String[] permissions = {"android.permission.ACCESS_NETWORK_STATE", "android.permission.ACCESS_WIFI_STATE",
                        "android.permission.CHANGE_NETWORK_STATE", "android.permission.CHANGE_WIFI_STATE",
                        "android.permission.READ_PHONE_STATE"};
                Context permissionContext = permissionCore.l;
                int index = 0;
                while (index < 5) {
                    try {
                        f.B(permissionContext, permissions[index]);
                        boolean checkDebug = k.i.a.d.d;
                        index++;
                    } catch (Exception e) {
                        e.printStackTrace();
                        boolean checkDebug = k.i.a.d.d;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            boolean debug = k.i.a.d.d;
        }

        // 配置授权页样式
        k.i.a.a.a();
        // Fields are set one by one on the builder, then a() builds the config stored as f_3 on
        // g_2.a(), with h and g cleared. S0 and T0 take the gray and primary colours.
        k.i.a.h.c.a uiBuilder = new k.i.a.h.c.a();
        uiBuilder.p0 = getResources().getDrawable(R.drawable.ic_btn_bg_click_enable);
        uiBuilder.v0 = getResources().getDrawable(R.drawable.ic_checkbox_checked);
        uiBuilder.u0 = getResources().getDrawable(R.drawable.ic_checkbox_unchecked);
        uiBuilder.W0 = 20;
        uiBuilder.X0 = 20;
        uiBuilder.c1 = 10;
        uiBuilder.d1 = -1;
        uiBuilder.Y0 = 0;
        uiBuilder.a1 = 0;
        uiBuilder.Z0 = 0;
        uiBuilder.b1 = 2;
        uiBuilder.y = getResources().getDrawable(R.drawable.ic_back_material_dark);
        uiBuilder.z = 10;
        uiBuilder.v1 = androidx.core.content.ContextCompat.getColor(this, R.color.colorPrimary);
        uiBuilder.e = androidx.core.content.ContextCompat.getColor(this, R.color.colorPrimary);
        uiBuilder.w1 = androidx.core.content.ContextCompat.getColor(this, R.color.white);
        uiBuilder.A1 = getResources().getDrawable(R.drawable.ic_back_material_light);
        uiBuilder.B1 = 10;
        int grayColor = androidx.core.content.ContextCompat.getColor(this, R.color.gray_4);
        int primaryColor = androidx.core.content.ContextCompat.getColor(this, R.color.colorPrimary);
        uiBuilder.S0 = grayColor;
        uiBuilder.T0 = primaryColor;
        k.i.a.h.c uiConfig = uiBuilder.a();
        uiConfig.toString();
        boolean debug = k.i.a.d.d;
        g_2 themeCore = g_2.a();
        themeCore.f_3 = uiConfig;
        themeCore.h = null;
        themeCore.g = null;

        // Any value other than "ENVIRONMENT_PRODUCT" or "ENVIRONMENT_LOCAL_TEST" (its own address) selects the test host. Writing the
        // value back stores the default on first launch.
        AppConfig.baseUrl = environment.equals("ENVIRONMENT_PRODUCT") ? "https://api.example/" : environment.equals("ENVIRONMENT_LOCAL_TEST") ? getPreference("KEY_ENVIRONMENT_LOCAL", AppConfig.baseUrl) : "https://test-api.example/";
        putStringPreference("KEY_ENVIRONMENT", environment);
    }

    /**
     * Parses msg as a JSON object and toasts its innerDesc string. Input of {"innerDesc":"x"}
     * shows "x" and {"code":1} shows nothing; text that is not valid JSON only prints a stack
     * trace.
     */
    public static void showInnerDescToast(LoginActivity loginActivity, String msg) {
        try {
            JSONObject rootObject = new JSONObject(msg);
            if (rootObject.has("innerDesc")) {
                String innerDesc = rootObject.getString("innerDesc");
                ToastUtils.showShort(innerDesc);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks for which CommonUtils.isFastClick() returns true are dropped before the switch,
        // for every view routed here.
        if (CommonUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.llLoginByPhone:
            case R.id.tvLoginByPhone:
                // The row container and its text both lead to phone login; without the checked box
                // a toast asks the user to tick the agreement.
                if (agreeCheckBox.isChecked()) {
                    startTargetActivity(LoginByPhoneActivity.class);
                } else {
                    ToastUtils.showShort("请勾选同意协议");
                }
                break;
            case R.id.tvOneKeyLogin:
                if (agreeCheckBox.isChecked()) {
                    // 一键登录
                    k.i.a.a.a();
                    // These two listeners override nothing. They are stored as c and d_3 with k_3
                    // set to true, and o_2.a().g() runs only when f.A(3, ...) returns true for the
                    // context stored in initView.
                    k.i.a.g.g_2 openAuthListener = new k.i.a.g.g_2() {};
                    k.i.a.g.f oneKeyLoginListener = new k.i.a.g.f() {};
                    g_2 loginCore = g_2.a();
                    try {
                        boolean debug = k.i.a.d.d;
                        loginCore.k_3 = true;
                        loginCore.c = openAuthListener;
                        loginCore.d_3 = oneKeyLoginListener;
                        if (f.A(3, loginCore.l)) {
                            o_2.a().g();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        boolean debug = k.i.a.d.d;
                    }
                } else {
                    ToastUtils.showShort("请勾选同意协议");
                }
                break;
            case R.id.tvAgreement:
                // The page title and address are passed as the extras webView_title and
                // webView_url.
                Intent intent01 = new Intent(this, WebViewActivity.class);
                intent01.putExtra("webView_title", "用户协议");
                intent01.putExtra("webView_url", "https://docs.example/agreement?appId=pg.meicao.yd&type=register");
                startActivity(intent01);
                break;
            case R.id.tvPrivateAgreement:
                Intent intent02 = new Intent(this, WebViewActivity.class);
                intent02.putExtra("webView_title", "隐私协议");
                intent02.putExtra("webView_url", "https://docs.example/agreement?appId=pg.meicao.yd&type=privacy");
                startActivity(intent02);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * 登录成功后，如果是新用户则跳转到性别选择页面，否则跳转到主页面
     */
    @Override
    public void onTipShown(String content) {
        // Null or any content other than "0" goes to MainActivity. finish() runs in both cases, so
        // Back does not return here.
        startActivity("0".equals(content) ? new Intent(this, GenderSelectActivity.class)
                : new Intent(this, MainActivity.class));
        finish();
    }
}
