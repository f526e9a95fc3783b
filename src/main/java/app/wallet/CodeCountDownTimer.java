package app.wallet;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.spring.sunflower.common.BindMobileActivity;
import com.spring.sunflower.login.LoginByPhoneActivity;

/**
 * Counts down the get-code label after a verification code was sent, then offers to send again
 * and clears the host's sending flag.
 */
public class CodeCountDownTimer extends CountDownTimer {
    public final TextView codeView;
    public final Runnable onFinished;

    public CodeCountDownTimer(final BindMobileActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        codeView = activity.tvGetCode;
        onFinished = new Runnable() {
            @Override
            public void run() {
                activity.isCounting = false;
            }
        };
    }

    public CodeCountDownTimer(final LoginByPhoneActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        codeView = activity.getCodeView;
        onFinished = new Runnable() {
            @Override
            public void run() {
                activity.codeSending = false;
            }
        };
    }

    /** Sixty seconds, one tick a second; onFinished clears the host's flag. */
    public CodeCountDownTimer(TextView codeView, Runnable onFinished) {
        super(60000L, 1000L);
        this.codeView = codeView;
        this.onFinished = onFinished;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (codeView != null) {
            codeView.setText("倒计时" + millisUntilFinished / 1000 + "s");
        }
    }

    @Override
    public void onFinish() {
        onFinished.run();
        if (codeView != null) {
            codeView.setText("重新获取");
        }
    }
}
