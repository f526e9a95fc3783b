/*
 * Binds a phone number to the account in two steps: the user enters an 11-digit number and taps
 * for a verification code, which starts a 60-second countdown, then enters a 4-digit code and
 * confirms in a dialog. On confirmation the number goes into boundPhone, and the number and code
 * are handed to the presenter's checkBlacklist. onAction is the ActionView callback. When it runs,
 * it saves the number under the "MOBILE" preference and closes the screen. The text watcher, the
 * get-code branch and onDestroy all read or change the shared isCounting flag and countDownTimer.
 */
package com.spring.sunflower.common;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ToastUtils;

import app.dialog.DialogListener;
import app.im.BasePresenter;
import app.im.PresenterActivity;
import app.util.PhoneUtils;
import app.wallet.ActionView;
import app.wallet.CodeCountDownTimer;
import app.wallet.PhonePresenter;

import pg.meicao.yd.R;

/**
 * Desc: 绑定手机号
 */
public class BindMobileActivity extends PresenterActivity implements ActionView, View.OnClickListener {
    /**
     * The phone number is read again when tapping for a code and when confirming; the confirmed
     * number is kept in boundPhone and stored on success.
     */
    public EditText etPhone;
    public String boundPhone = "";
    public EditText etPhoneCode;
    public TextView tvDone;
    public TextView tvGetCode;

    //标志位 是否正在倒计时
    public boolean isCounting = false;
    /**
     * Held so onDestroy can cancel a running countdown; each accepted code request replaces it
     * with a new CodeCountDownTimer, and it stays null until the first one.
     */
    public CountDownTimer countDownTimer;


    /**
     * onClick casts the presenter back to PhonePresenter, so the type built here must stay
     * PhonePresenter.
     */
    @Override
    public BasePresenter createPresenter() {
        return new PhonePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void initView() {
        titleView.setText("绑定手机号");

        etPhone = findViewById(R.id.etPhone);
        etPhoneCode = findViewById(R.id.etPhoneCode);
        tvDone = findViewById(R.id.tvDone);
        tvGetCode = findViewById(R.id.tvGetCode);

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 手机号满11位时获取验证码显示主题色；不足11位且未在倒计时时显示灰色
                if (etPhone.getText().toString().trim().length() == 11) {
                    tvGetCode.setTextColor(ContextCompat.getColor(BindMobileActivity.this, R.color.colorPrimary));
                } else {
                    if (!isCounting)
                        tvGetCode.setTextColor(ContextCompat.getColor(BindMobileActivity.this, R.color.gray_4));
                }
            }
        });
        tvGetCode.setOnClickListener(this);
        tvDone.setOnClickListener(this);
    }

    @Override
    public void onAction() {
        // The number that was confirmed and sent, not whatever the box holds now.
        putStringPreference("MOBILE", boundPhone);
        ToastUtils.showShort("绑定成功");
        finish();
    }

    @Override
    public void onDestroy() {
        // Cancelling stops the countdown from ticking on after the screen is gone; the null check
        // covers a visit where no code was ever requested.
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        // One listener serves both buttons, so the branch is picked by the id of the tapped view.
        switch (v.getId()) {
            case R.id.tvDone:
                // Both values are trimmed first, so surrounding spaces never count toward the
                // 11-character and 4-character checks below.
                final String code = etPhoneCode.getText().toString().trim();
                final String phone = etPhone.getText().toString().trim();

                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort("手机号不能为空");
                    return;
                }
                // The length test runs before PhoneUtils.isPhoneNumber, so a 10-digit entry such
                // as "1380013800" is rejected on length alone.
                if (phone.length() != 11 || !PhoneUtils.isPhoneNumber(phone)) {
                    ToastUtils.showShort("请输入正确手机号");
                    return;
                }

                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showShort("验证码不能为空");
                    return;
                }
                // Any length other than exactly 4 is rejected, for example both "123" and "12345".
                if (code.length() != 4) {
                    ToastUtils.showShort("验证码位数不够");
                    return;
                }

                // Nothing is sent until the user confirms; cancelling the dialog leaves boundPhone
                // and the form unchanged.
                showConfirmDialog("温馨提示", "绑定手机号提示",
                        "请检查你要绑定的手机号，并确认是否要绑定该手机号",
                        "确定", new DialogListener() {
                            @Override
                            public void onConfirm() {
                                // Set inside onConfirm and before the request, so the value saved
                                // later is the one that was checked here.
                                boundPhone = phone;
                                ((PhonePresenter) presenter).checkBlacklist(phone, code);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                break;
            case R.id.tvGetCode:
                // While the countdown runs, taps are ignored, so this button cannot send a second
                // request during that time.
                if (isCounting) {
                    return;
                }

                final String userPhone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(userPhone)) {
                    ToastUtils.showShort("手机号不能为空");
                    return;
                }
                if (userPhone.length() == 11 && PhoneUtils.isPhoneNumber(userPhone)) {
                    ((PhonePresenter) presenter).sendAuthCode(userPhone, "0");

                    // The flag is raised as soon as the request is sent, not when the server
                    // answers, so the countdown starts even if the send later fails.
                    isCounting = true;
                    // 60000 ms in total with a 1000 ms interval, giving sixty one-second ticks.
                    countDownTimer = new CodeCountDownTimer(this, 60000L, 1000L);
                    countDownTimer.start();
                } else {
                    ToastUtils.showShort("请输入正确手机号");
                }
                break;
            default:
                break;
        }
    }
}
