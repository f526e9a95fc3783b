/*
 * Second login step: the phone number arrives in the "phoneNum" extra and a 60-second countdown
 * starts at once. While counting is true the next-step row ignores taps. When the timer finishes
 * it hides the seconds, whitens the resend text and clears counting; a tap then requests a new SMS
 * code and restarts the countdown. A completed code goes with the number to
 * LoginPresenter.loginByPhone, and onTipShown routes the result.
 */
package com.spring.sunflower.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.spring.sunflower.MainActivity;
import com.spring.sunflower.userinfo.GenderSelectActivity;
import com.spring.sunflower.widget.CodeEditText;

import app.im.BasePresenter;
import app.im.PresenterActivity;
import app.login.LoginPresenter;
import app.main.core.login.SmsCodeObserver;

import pg.meicao.yd.R;

public class LoginByAuthCodeActivity extends PresenterActivity implements CodeEditText.OnTextFinishListener, View.OnClickListener {

    public CodeEditText authCodeEditText;
    public String phoneNum;
    public TextView resendSmsView;
    public TextView secondsView;
    public LinearLayout nextStepContainer;
    /**
     * True from the start of each countdown until onFinish; it is the only gate on resending.
     */
    public boolean counting = true;
    public CountDownTimer countDownTimer;

    @Override
    public BasePresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public void initView() {
        authCodeEditText = findViewById(R.id.cet_authCode);
        authCodeEditText.setOnTextFinishListener(this);
        phoneNum = getIntent().getStringExtra("phoneNum");
        resendSmsView = (TextView) findViewById(R.id.tvReSendSMS);
        secondsView = (TextView) findViewById(R.id.tvSeconds);
        nextStepContainer = (LinearLayout) findViewById(R.id.ll_next_step_container);
        nextStepContainer.setOnClickListener(this);
        startCountDown();
    }

    public void startCountDown(){
        counting = true;
        secondsView.setVisibility(View.VISIBLE);
        resendSmsView.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.white_alpha_50));
        countDownTimer = new CountDownTimer(60 * 1000L, 1000L) {
            @Override
            public void onTick(long l) {
                // Remaining milliseconds are truncated to whole seconds, so 59400 ms shows "59s".
                secondsView.setText((l / 1000) + "s");
            }

            @Override
            public void onFinish() {
                counting = false;
                secondsView.setVisibility(View.GONE);
                resendSmsView.setTextColor(Color.WHITE);
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching this activity's views after it is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_by_auth_code;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_next_step_container) {
            if (counting){
                return;
            }
            LoginPresenter loginPresenter = (LoginPresenter) presenter;
            // The resend uses the same "0" argument as the first send in LoginByPhoneActivity. The
            // timer is rebuilt only after the previous one has finished, since counting was false.
            loginPresenter.subscribeRequest(loginPresenter.repository.sendSmsCode(phoneNum, "0"), new SmsCodeObserver(loginPresenter));
            startCountDown();
        }
    }

    /** The code is complete: log in with the number and the code. */
    @Override
    public void onTextFinish(CharSequence text, int length) {
        ((LoginPresenter) presenter).loginByPhone(phoneNum, text.toString());
    }

    /**
     * 登录成功后，如果是新用户则跳转到性别选择页面，否则跳转到主页面
     */
    @Override
    public void onTipShown(String content) {
        // Only the MainActivity branch calls finish(), so after "0" this screen stays on the back
        // stack under GenderSelectActivity.
        if ("0".equals(content)) {
            startActivity(new Intent(this, GenderSelectActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }
}
