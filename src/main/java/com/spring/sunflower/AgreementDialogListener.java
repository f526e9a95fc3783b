package com.spring.sunflower;

import android.os.Handler;

import app.dialog.DialogListener;

/**
 * The privacy agreement at first launch: agreeing is remembered and the launch goes on as it
 * does once agreed; refusing closes the app.
 */
public class AgreementDialogListener implements DialogListener {
    public final SplashActivity activity;

    public AgreementDialogListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.putBooleanPreference("key_agreement", true);
        activity.presenter.ensureModel();
        new Handler().postDelayed(new SplashDelayTask(activity), 2000);
    }

    @Override
    public void onCancel() {
        activity.finish();
    }
}
