package app.im;

import android.app.Activity;

import app.dialog.DialogListener;

/**
 * OK on the "login expired" notice of a fragment: the app has to be reopened, so the app's
 * screens are closed.
 */
public class LoginExpiredDialogListener implements DialogListener {
    public final PresenterFragment fragment;

    public LoginExpiredDialogListener(PresenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        Activity activity = fragment.getActivity();
        if (activity != null) activity.finishAffinity();
    }

    @Override
    public void onCancel() {
    }
}
