package app.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Runs an in-app payment for an order and tells the screen when it has been paid. This build has
 * no payment service, so every payment answers unpaid and the callback does not run.
 */
public class PayHelper {
    public final Activity activity;
    public Runnable callback;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    private PayHelper(Activity activity) {
        this.activity = activity;
    }

    public static PayHelper getInstance(Activity activity) {
        return new PayHelper(activity);
    }

    /** Runs on the main thread once a payment has completed. */
    public void setCallback(Runnable callback) {
        this.callback = callback;
    }

    /** Pays the order; blocks, so it must run off the main thread. True when paid. */
    public boolean pay(String orderInfo) {
        Log.d("PayHelper", "no payment service, order stays unpaid: " + orderInfo);
        return false;
    }

    public void onPayResult(boolean paid) {
        if (paid && callback != null) {
            mainHandler.post(callback);
        }
    }
}
