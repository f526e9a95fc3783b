/*
 * A centered XPopup dialog that inflates the help layout, binds its title, description, OK button
 * and container, and reports an OK tap to a DialogListener before closing itself. Views are bound
 * only inside onCreate, so the text and colour setters do nothing when called earlier. The
 * optional create listener is the hook for filling the views once they are bound. Every text
 * setter ignores empty strings, which leaves the layout's own text in place.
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

public final class HelpDialog extends CenterPopupView {
    public TextView descView;
    public DialogListener listener;
    public HelpCreateListener createListener;

    public HelpDialog(@NonNull Context context, DialogListener listener) {
        super(context);
        this.listener = listener;
    }

    public LinearLayout container;

    public TextView okButton;

    public TextView titleView;

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_help;
    }

    @Override
    public void onCreate() {
        container = findViewById(R.id.llContainer);
        okButton = findViewById(R.id.tvOK);
        titleView = findViewById(R.id.tv);


        descView = findViewById(R.id.tvDesc);


        // This runs after all four views are bound, so the create listener can call the setters
        // and getContainer. It only fires if it was registered before the popup is created.
        if (createListener != null) {
            createListener.onViewCreated();
        }

        if (okButton != null) {
            // The listener is told first and the dialog is dismissed after, so the dialog still
            // closes when the listener is null.
            okButton.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
            });
        }
    }

    public final void setHeadTitle(@NonNull String str) {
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

    public final void setDescColor(@ColorInt int color) {
        if (descView != null) {
            descView.setTextColor(color);
        }
    }

    public final void setCancelText(@NonNull String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        // The cancel view is looked up on each call rather than cached. Before the layout is
        // inflated it is null and the text is skipped.
        TextView cancelButton = findViewById(com.spring.sunflower.R.id.tvCancel);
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
    }


    public final DialogListener getListener() {
        return listener;
    }

    public final void setListener(DialogListener listener) {
        this.listener = listener;
    }

    public final LinearLayout getContainer() {
        // Throws NullPointerException if called before onCreate has bound the container.
        return Objects.requireNonNull(container);
    }

    public final void setOnCreateViewListener(@NonNull HelpCreateListener l) {
        this.createListener = l;
    }

    public interface HelpCreateListener {
        void onViewCreated();
    }
}
