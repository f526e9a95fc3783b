/*
 * Drives a countdown on an AccountOffActivity by writing straight into its fields. Each tick shows
 * the whole seconds left in secondsText. When the countdown ends, the seconds are hidden and
 * offAccountLayout is re-enabled.
 */
package app.wallet;

import android.os.CountDownTimer;
import android.view.View;

import com.spring.sunflower.common.AccountOffActivity;

import pg.meicao.yd.R;

public class AccountOffTimer extends CountDownTimer {
    public final AccountOffActivity activity;

    public AccountOffTimer(AccountOffActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }


    @Override
    public void onTick(long millisUntilFinished) {

        // Integer division drops the fraction, so 4999 ms left shows as "4s" and the final tick
        // can show "0s".
        activity.secondsText.setText(millisUntilFinished / 1000 + "s");

    }

    /**
     * Ending the countdown clears countingDown, hides the seconds, and makes offAccountLayout
     * clickable with the enabled background.
     */
    @Override
    public void onFinish() {
        activity.countingDown = false;

        activity.secondsText.setVisibility(View.GONE);

        activity.offAccountLayout.setClickable(true);

        activity.offAccountLayout.setBackground(
                activity.getDrawable(R.drawable.ic_btn_bg_click_enable));
    }
}
