package app.core.main.dialog;

import android.os.CountDownTimer;

import com.spring.sunflower.dialog.LuckyMatchDialog;

/**
 * Ten-second countdown of a lucky-match call offer: the seconds left are shown and the offer
 * closes when they run out.
 */
public class LuckyMatchCountDownTimer extends CountDownTimer {
    public final LuckyMatchDialog dialog;

    public LuckyMatchCountDownTimer(LuckyMatchDialog dialog) {
        super(10000L, 1000L);
        this.dialog = dialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (dialog.timeView != null) dialog.timeView.setText((millisUntilFinished / 1000) + "s");
    }

    @Override
    public void onFinish() {
        if (dialog.isShow()) dialog.dismiss();
    }
}
