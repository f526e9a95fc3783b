/*
 * Drives the code-request button of the phone login activity. Each tick writes the whole seconds
 * left into tvGetCode. On finish it clears isCodeSending and sets the retry label.
 */
package app.login;

import android.os.CountDownTimer;

import com.spring.sunflower.login.LoginByPhoneFruitActivity;

public class CodeCountDownTimer extends CountDownTimer  {

    public final LoginByPhoneFruitActivity activity;

    public CodeCountDownTimer(LoginByPhoneFruitActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.isCodeSending = false;
        activity.tvGetCode.setText("重新获取");
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59500 ms left shows as 59s.
        activity.tvGetCode.setText(new StringBuilder("倒计时").append(millisUntilFinished / 1000).append("s").toString());
    }
}
