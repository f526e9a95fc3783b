package app.wallet;

import com.spring.sunflower.common.ReportActivity;

import app.dialog.DialogListener;

/**
 * The tip shown after a report was sent: confirming it closes the report screen.
 */
public class ReportTipListener implements DialogListener {
    public final ReportActivity activity;

    public ReportTipListener(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }

    @Override
    public void onCancel() {
    }
}
