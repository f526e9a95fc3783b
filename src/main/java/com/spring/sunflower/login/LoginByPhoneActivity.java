/*
 * Phone and SMS-code login form. Two text watchers only restyle the get-code and login buttons
 * when the inputs reach 11 and 4 characters; the real checks run in onClick. Get-code validates
 * the number, sends the request through LoginPresenter with SmsCodeObserver, sets codeSending and
 * starts a 60-second CodeCountDownTimer that is given this activity. Login validates the number,
 * then the code, before calling loginByPhone, and onTipShown routes the result.
 */
package com.spring.sunflower.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.spring.sunflower.MainActivity;
import com.spring.sunflower.userinfo.GenderSelectActivity;

import common.util.CommonUtils;
import app.im.BasePresenter;
import app.im.BaseView;
import app.im.PresenterActivity;
import app.login.LoginPresenter;
import app.main.core.login.SmsCodeObserver;
import app.wallet.CodeCountDownTimer;
import app.util.PhoneUtils;

import pg.meicao.yd.R;

public class LoginByPhoneActivity extends PresenterActivity implements View.OnClickListener, BaseView {

    public EditText phoneNumEdit;
    public EditText authCodeEdit;
    public TextView getCodeView;
    public TextView loginView;
    public CountDownTimer countDownTimer;
    /**
     * Blocks further get-code taps once a request is sent. Nothing in this class sets it back to
     * false; the field is public and CodeCountDownTimer receives this activity.
     */
    public boolean codeSending = false;
    public LinearLayout phoneContainer;

    @Override
    public BasePresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public void initView() {
        titleView.setText("手机号登录");

        phoneNumEdit = (EditText) findViewById(R.id.etPhoneNum);
        authCodeEdit = (EditText) findViewById(R.id.etPhoneCode);
        getCodeView = (TextView) findViewById(R.id.tvGetCode);
        loginView = (TextView) findViewById(R.id.tvLogin);
        phoneContainer = (LinearLayout) findViewById(R.id.ll_phone_container);
        phoneNumEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                log("s=" + s);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                log("sss=" + editable.toString());
                // Only the background changes; the view stays clickable, so a tap with fewer
                // digits still reaches the validation in onClick.
                if (editable.toString().length() == 11) {
                    getCodeView.setBackgroundResource(R.drawable.ic_btn_bg_click_enable_corner_5);
                } else {
                    getCodeView.setBackgroundResource(R.drawable.ic_btn_bg_click_disable_corner_5);
                }
            }
        });
        authCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // As with the phone field, four characters only restyle the login button; onClick
                // repeats the length check.
                if (editable.toString().length() == 4) {
                    loginView.setBackgroundResource(R.drawable.ic_btn_bg_click_enable_corner_5);
                } else {
                    loginView.setBackgroundResource(R.drawable.ic_btn_bg_click_disable_corner_5);
                }
            }
        });
        getCodeView.setOnClickListener(this);
        loginView.setOnClickListener(this);
        phoneContainer.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the timer from calling back into a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onEmptyResponse() {

    }

    @Override
    public void onClick(View view) {
        if (CommonUtils.isFastClick())
            return;
        switch (view.getId()) {

            case R.id.tvGetCode:
                // While codeSending is set the tap is ignored with no message.
                if (codeSending) {
                    return;
                }
                String phoneNumStr = phoneNumEdit.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNumStr)) {
                    ToastUtils.showShort("手机号不能为空");
                } else {
                    // The length check runs before PhoneUtils.isPhoneNumber is called.
                    if (phoneNumStr.length() != 11 || !PhoneUtils.isPhoneNumber(phoneNumStr)) {
                        ToastUtils.showShort("请输入正确手机号");
                    } else {
                        LoginPresenter loginPresenter = (LoginPresenter) presenter;
                        loginPresenter.subscribeRequest(loginPresenter.repository.sendSmsCode(phoneNumStr, "0"), new SmsCodeObserver(loginPresenter));
                        // The flag and timer are set as soon as the request is subscribed, not
                        // when it completes.
                        codeSending = true;
                        countDownTimer = new CodeCountDownTimer(this, 60 * 1000L, 1000L);
                        countDownTimer.start();
                    }
                }
                break;
            case R.id.tvLogin:
                // The checks run in a fixed order and the first failing one shows its toast: empty
                // number, then a number that is not 11 digits or that PhoneUtils rejects, then an
                // empty code, then a code that is not 4 characters. For example, a valid number
                // with a 3-character code reaches the last check and shows "验证码位数不够".
                String codeStr = authCodeEdit.getText().toString().trim();
                String phoneStr = phoneNumEdit.getText().toString().trim();

                if (TextUtils.isEmpty(phoneStr)) {
                    ToastUtils.showShort("手机号不能为空");
                } else {
                    if (phoneStr.length() != 11 || !PhoneUtils.isPhoneNumber(phoneStr)) {
                        ToastUtils.showShort("请输入正确手机号");
                    } else {
                        if (TextUtils.isEmpty(codeStr)) {
                            ToastUtils.showShort("验证码不能为空");
                        } else {
                            if (codeStr.length() != 4) {
                                ToastUtils.showShort("验证码位数不够");
                            } else {
                                ((LoginPresenter) presenter).loginByPhone(phoneStr, codeStr);
                            }
                        }
                    }
                }
                break;
            case R.id.ll_phone_container:
                // A tap anywhere on the phone row moves focus into the number field.
                phoneNumEdit.requestFocus();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_by_phone;
    }

    /**
     * 登录成功后，如果是新用户则跳转到性别选择页面，否则跳转到主页面
     */
    @Override
    public void onTipShown(String content) {
        // Only the MainActivity branch finishes this screen; after "0" it stays beneath
        // GenderSelectActivity. Null content goes to MainActivity.
        if ("0".equals(content)) {
            startActivity(new Intent(this, GenderSelectActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }
}
