/*
 * A centered confirm-or-cancel popup built on the notice layout, with a head line, title,
 * description, container and two buttons. Each button reports to a DialogListener and then closes
 * the dialog. Views are bound in onCreate, and only then does the optional create listener run, so
 * callers can fill texts, colours or the container there. Setters called before that find null
 * views and do nothing, and every text setter ignores empty strings, which keeps the layout's
 * default.
 */
package com.spring.sunflower.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;

import java.util.Objects;

import app.dialog.DialogListener;

import pg.meicao.yd.R;

public final class NoticeDialog extends CenterPopupView {
    public DialogListener listener;
    public TextView headView;
    public TextView titleView;
    public TextView descView;
    public NoticeCreateListener createListener;

    public NoticeDialog(@NonNull Context context, DialogListener listener) {
        super(context);
        this.listener = listener;
    }

    public LinearLayout container;
    public TextView okButton;
    public TextView cancelButton;

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_notice;
    }

    @Override
    public void onCreate() {
        container = findViewById(R.id.llContainer);
        okButton = findViewById(R.id.tvOK);
        cancelButton = findViewById(R.id.tvCancel);
        headView = findViewById(R.id.tv);


        titleView = findViewById(R.id.tvTitle);
        descView = findViewById(R.id.tvDesc);


        // This fires only if it was set through setOnCreateViewListener before the popup is
        // created. By then every view is already bound.
        if (createListener != null) {
            createListener.onViewCreated();
        }

        if (okButton != null) {
            // Each callback is followed by dismiss, so the dialog closes even when no listener is
            // set.
            okButton.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
            });
        }
        if (cancelButton != null) {
            // A cancel tap calls onCancel instead of onConfirm, which lets the caller tell the two
            // outcomes apart.
            cancelButton.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
            });
        }

    }

    public final void setHeadTitle(@NonNull String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        if (headView != null) {
            headView.setText(str);
        }
        // The popup is redrawn after the head text changes. The redraw still happens when headView
        // is not yet bound.
        invalidate();
    }

    public final void setTitleText(@NonNull String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        if (titleView != null) {
            titleView.setText(str);
        }
    }

    public final void setDescText(@NonNull String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        if (descView != null) {
            descView.setText(str);
        }
    }

    public final void setTitleColor(@ColorInt int color) {
        if (titleView != null) {
            titleView.setTextColor(color);
        }
    }

    public final void setDescColor(@ColorInt int color) {
        if (descView != null) {
            descView.setTextColor(color);
        }
    }

    public final void setCancelText(@NonNull String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }

        if (cancelButton != null) {
            cancelButton.setText(str);
        }
    }

    public final void setOKText(@NonNull String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }

        if (okButton != null) {
            okButton.setText(str);
        }
        // Same redraw as in setHeadTitle, here after the OK label changes.
        invalidate();
    }


    public final DialogListener getListener() {
        return listener;
    }

    public final void setListener(DialogListener listener) {
        this.listener = listener;
    }

    public final LinearLayout getContainer() {
        // Throws NullPointerException until onCreate has bound the container.
        return Objects.requireNonNull(container);
    }

    public final void setOnCreateViewListener(@NonNull NoticeCreateListener l) {
        this.createListener = l;
    }

    public interface NoticeCreateListener {
        void onViewCreated();
    }
}
