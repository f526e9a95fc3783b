/*
 * Positioned popup that shows a title read from shared preferences, a done button and a close
 * icon. Each button notifies the optional OnCustomerListener and then dismisses. onCreate also
 * posts dismissRunnable on a main-looper Handler to close the dialog after 5000 ms. onDismiss
 * removes that runnable, so the pending timer is cancelled whichever way the dialog closes.
 */
package com.spring.sunflower.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.PositionPopupView;

import common.util.CommonUtils;

import kotlin.Lazy;

import pg.meicao.yd.R;

public final class CustomerDialog extends PositionPopupView {
    public TextView doneButton;
    public ImageView closeButton;
    /**
     * A single instance, because removeCallbacks() only cancels the exact Runnable that was
     * posted.
     */
    public final Runnable dismissRunnable;
    /**
     * Supplies the main-looper Handler through getValue(). The same Handler is used for posting
     * and for removing the timer.
     */
    public final Lazy handlerLazy;
    public TextView titleView;
    public CustomerDialog.OnCustomerListener listener;

    private final Handler getMainHandler() {
        return (Handler) this.handlerLazy.getValue();
    }

    public int getImplLayoutId() {
        return R.layout.dialog_customer;
    }

    @Override
    public void onCreate() {
        this.doneButton = (TextView) this.findViewById(R.id.tvDone);
        this.closeButton = (ImageView) this.findViewById(R.id.ivClose);
        this.titleView = (TextView) this.findViewById(R.id.title_customer);
        TextView doneView = this.doneButton;
        if (doneView != null) {
            doneView.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View v) {
                    CustomerDialog.OnCustomerListener currentListener = CustomerDialog.this.listener;
                    if (currentListener != null) {
                        // The listener is notified before dismiss() is called.
                        currentListener.onConfirm();
                    }

                    // Done and close both dismiss even when no listener is set.
                    CustomerDialog.this.dismiss();
                }
            });
        }

        ImageView closeView = this.closeButton;
        if (closeView != null) {
            closeView.setOnClickListener((new View.OnClickListener() {
                public final void onClick(View v) {
                    CustomerDialog.OnCustomerListener currentListener = CustomerDialog.this.listener;
                    if (currentListener != null) {
                        currentListener.onCancel();
                    }

                    CustomerDialog.this.dismiss();
                }
            }));
        }

        TextView titleText = this.titleView;
        if (titleText != null) {
            // Reads key "customerImTips" from the preferences file of the same name in mode 0, and
            // shows "" when the key is absent. It also stores those preferences in
            // CommonUtils.sharedPreferences.
            titleText.setText((CommonUtils.sharedPreferences = getContext().getSharedPreferences("customerImTips", 0)).getString("customerImTips", ""));
        }

        // Close the dialog automatically after five seconds
        this.getMainHandler().postDelayed(this.dismissRunnable, 5000L);
    }

    @Override
    public void onDismiss() {
        // Cancels a timer that has not yet fired, so it cannot reach a dialog that is already
        // closed.
        this.getMainHandler().removeCallbacks(this.dismissRunnable);
    }

    public final Runnable getDismissRunnable() {
        return this.dismissRunnable;
    }

    /**
     * Null is accepted and leaves both buttons as dismiss-only.
     */
    public final void setOnCustomerListener(OnCustomerListener listener) {
        this.listener = listener;
    }

    public CustomerDialog(@NonNull Context context) {
        super(context);
        this.dismissRunnable = new Runnable() {
            public final void run() {
                // dismiss() runs only when isShow() returns true at the moment the timer fires.
                if (CustomerDialog.this.isShow()) {
                    CustomerDialog.this.dismiss();
                }

            }
        };
        // The Handler is created from Looper.getMainLooper(), so the timer runs on the UI thread.
        this.handlerLazy = CommonUtils.lazy(() -> new Handler(Looper.getMainLooper()));
    }

    /**
     * onConfirm is sent from the done button and onCancel from the close icon. The automatic
     * five-second close calls neither.
     */
    public interface OnCustomerListener {
        void onConfirm();

        void onCancel();
    }
}
