/*
 * Logs a user in with a phone number and a four-digit code. Taps reach onClick, which checks the
 * inputs and then does one of two things: it asks PhonePresenter to send a code and starts a
 * 60-second CodeCountDownTimer, or it passes phone and code to checkBlacklist. The two agreement
 * links open WebViewActivity. onAction, the ActionView callback, clears hasClickLogout, saves the
 * trimmed number as MOBILE and replaces this screen with MainActivity. onClick creates the
 * countdown timer and onDestroy cancels it.
 */
package com.spring.sunflower.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.spring.sunflower.MainActivity;
import com.spring.sunflower.common.WebViewActivity;

import app.im.BasePresenter;
import app.im.PresenterActivity;
import app.login.CodeCountDownTimer;
import app.util.PhoneUtils;
import app.wallet.ActionView;
import app.wallet.PhonePresenter;

import common.util.CommonUtils;

import pg.meicao.yd.R;

/**
 * Phone-and-code login screen. A code is requested through PhonePresenter; login always goes
 * through checkBlacklist, and the stored flags decide only whether they are cleared first.
 */
public class LoginByPhoneFruitActivity extends PresenterActivity implements View.OnClickListener, ActionView {

    /**
     * Raised right after a code request is sent, not when a reply comes. While it is true, taps on
     * tvGetCode return at once, so no second request or second timer is created.
     */
    public boolean isCodeSending = false; // 防抖动标志位 —— 是否正在发送验证码

    // 获取验证码 - 倒计时类
    public CountDownTimer countDownTimer;

    /**
     * These views stay null until initView assigns them. onClick and onAction read the trimmed
     * text of etPhoneNum and etPhoneCode.
     */
    public EditText etPhoneNum;
    public EditText etPhoneCode;
    public TextView tvGetCode;
    public TextView tvLogin;
    public CheckBox checkBox;
    public LinearLayout llPhoneContainer;
    public TextView tvAgreement ;
    public TextView tvPrivateAgreement ;

    @Override
    public BasePresenter createPresenter() {
        // onClick casts this presenter back to PhonePresenter for sendAuthCode and checkBlacklist,
        // and the presenter gets this activity as its view.
        return new PhonePresenter(this);
    }

    @Override
    public void onClick(View v) {
        // Every click passes this gate first; when CommonUtils.isFastClick() is true, no branch below runs.
        if (CommonUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_phone_container:
                // A tap anywhere on the phone row moves focus to the number field.
                etPhoneNum.requestFocus();
                break;
            case R.id.tvGetCode:
                // 防抖动
                if (isCodeSending) {
                    return;
                }
                String phone = etPhoneNum.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort("手机号不能为空");
                    return;
                }
                // The trimmed number must be exactly 11 characters and also pass
                // PhoneUtils.isPhoneNumber. A 10-digit entry stops at the length check and gets
                // the same toast as a malformed one.
                if (phone.length() != 11 || !PhoneUtils.isPhoneNumber(phone)) {
                    ToastUtils.showShort("请输入正确手机号");
                    return;
                }
                // 发送验证码
                ((PhonePresenter) presenter).sendAuthCode(phone, "0");
                isCodeSending = true;
                // 60 * 1000 ms in total with 1000 ms ticks gives 60 one-second ticks. The timer
                // receives this activity, and the field keeps a reference so onDestroy can cancel
                // it.
                countDownTimer = new CodeCountDownTimer(this, 60 * 1000, 1000);
                countDownTimer.start();
                break;
            case R.id.tvLogin:
                // Login repeats the phone checks from the code branch, then needs a code of
                // exactly four characters and a ticked agreement box, in that order. Only the
                // first failing check shows a toast.
                String phoneCode = etPhoneCode.getText().toString().trim();
                String phoneNum = etPhoneNum.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNum)) {
                    ToastUtils.showShort("手机号不能为空");
                    return;
                }
                if (phoneNum.length() != 11 || !PhoneUtils.isPhoneNumber(phoneNum)) {
                    ToastUtils.showShort("请输入正确手机号");
                    return;
                }
                if (TextUtils.isEmpty(phoneCode)) {
                    ToastUtils.showShort("验证码不能为空");
                    return;
                }
                // Any length other than 4 fails here, so a 5-character code gets the same
                // too-short message as a 3-character one.
                if (phoneCode.length() != 4) {
                    ToastUtils.showShort("验证码位数不够");
                    return;
                }
                if (!checkBox.isChecked()) {
                    ToastUtils.showShort("请勾选同意协议");
                    return;
                }
                // MOBILE defaults to an empty string and isFirstLogin defaults to true. On a fresh
                // install both read as unset and the early branch below is taken.
                String mobile = getPreference("MOBILE", "");
                boolean isLogout = getBooleanPreference("hasClickLogout", false);
                boolean isFirstLogin = getBooleanPreference("isFirstLogin", true);
                // A missing stored MOBILE, a set hasClickLogout or a true isFirstLogin (the
                // default when unset) sends phone and code to checkBlacklist. When all three
                // pass, the flags below are cleared and the code is checked all the same.
                if (TextUtils.isEmpty(mobile) || isLogout || isFirstLogin) {
                    ((PhonePresenter) presenter).checkBlacklist(phoneNum, phoneCode);
                    return;
                }
                // Both flags are cleared, so the next login takes this same path while MOBILE
                // stays stored; onAction goes to MainActivity once the code checks out.
                putBooleanPreference("hasClickLogout", false);
                putBooleanPreference("isFirstLogin", false);
                ((PhonePresenter) presenter).checkBlacklist(phoneNum, phoneCode);
                break;
            case R.id.tvAgreement:
                openUserAgreement();
                break;
            case R.id.tvPrivateAgreement:
                openPrivacyAgreement();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_by_phone;
    }

    //查看注册协议
    public void openUserAgreement() {
        // Both agreement screens open WebViewActivity with the title in webView_title and the page
        // address in webView_url. Only the title text and the type value in the URL differ between
        // them.
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("webView_title", "用户协议");
        intent.putExtra("webView_url", "https://agreement.example/agreement?appId=APP_ID&type=register");
        startActivity(intent);
    }

    //查看隐私协议
    public void openPrivacyAgreement(){
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("webView_title", "隐私协议");
        intent.putExtra("webView_url", "https://agreement.example/agreement?appId=APP_ID&type=privacy");
        startActivity(intent);
    }

    @Override
    public void initView() {

        // A translucent status bar together with LAYOUT_FULLSCREEN lets the layout draw under the
        // status bar, and LIGHT_STATUS_BAR asks for dark status bar icons.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //获取当前View
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);


        // actionBar may be null, so the home/up button is turned off only when an action bar
        // exists.
        if (actionBar != null) {
            this.actionBar.setDisplayHomeAsUpEnabled(false);
            this.actionBar.setHomeButtonEnabled(false);
        }

        titleView.setText("登录/注册");

        etPhoneNum = findViewById(R.id.etPhoneNum);
        etPhoneCode = findViewById(R.id.etPhoneCode);
        tvGetCode = findViewById(R.id.tvGetCode);
        tvLogin = findViewById(R.id.tvLogin);
        llPhoneContainer = findViewById(R.id.ll_phone_container);

        checkBox = (CheckBox) findViewById(R.id.checkBox);
        tvAgreement = findViewById(R.id.tvAgreement);
        tvPrivateAgreement = (TextView) findViewById(R.id.tvPrivateAgreement);
        tvAgreement.setOnClickListener(this);
        tvPrivateAgreement.setOnClickListener(this);

        // This watcher only writes the current text to the log on each change. It does no
        // validation and changes no button state.
        etPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                log("s=" + s);

            }

            @Override
            public void afterTextChanged(Editable s) {
                log("sss=" + s.toString());
            }
        });

        // All three callbacks are empty, so edits to the code field have no effect until login is
        // tapped.
        etPhoneCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        // These listeners are set after every field that onClick reads has been assigned.
        tvGetCode.setOnClickListener(this);
        tvLogin.setOnClickListener(this);

        llPhoneContainer.setOnClickListener(this);
    }

    /**
     * etPhoneNum is read again when this callback runs. If the field was edited after login was
     * tapped, the edited number is what gets stored as MOBILE.
     */
    @Override
    public void onAction() {
        // 清除退出登录标志位
        putBooleanPreference("hasClickLogout", false);

        // 保存手机号码
        putStringPreference("MOBILE", etPhoneNum.getText().toString().trim());


        // 跳转首页
        startActivity(new Intent(this, MainActivity.class));
        // finish removes the login screen from the back stack, so pressing Back in MainActivity
        // does not return here.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from reaching this activity after it is destroyed. The
        // null check covers a screen closed before any code was requested.
        if (countDownTimer != null) {
            //销毁倒计时
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
