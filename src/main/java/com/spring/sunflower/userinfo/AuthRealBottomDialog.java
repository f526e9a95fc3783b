/*
 * Shows a bottom popup whose tvDone button runs the registered OnDoneClickListener, if there is
 * one, and then dismisses the popup. AuthRealActivity registers its grant-or-capture step through
 * setOnDoneClickListener.
 */
package com.spring.sunflower.userinfo;

import android.content.Context;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;

import pg.meicao.yd.R;

public final class AuthRealBottomDialog extends BottomPopupView {
    /**
     * Both setListener and setOnDoneClickListener replace this; when it is null, a tap only
     * dismisses the popup.
     */
    public OnDoneClickListener doneListener;

    public AuthRealBottomDialog(Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.layout_bottom_auth_real;
    }

    public final OnDoneClickListener getListener() {
        return this.doneListener;
    }

    public final void setListener(OnDoneClickListener listener) {
        this.doneListener = listener;
    }

    @Override
    public void onCreate() {
        TextView doneView = findViewById(R.id.tvDone);
        doneView.setOnClickListener(v -> {
            if (doneListener != null) {
                doneListener.onDone();
            }
            dismiss();
        });
    }

    public final void setOnDoneClickListener(OnDoneClickListener l) {
        doneListener = l;
    }

    public interface OnDoneClickListener {
        void onDone();
    }
}
