/*
 * Shows a centered permission prompt whose layout comes from the caller. Its confirm and cancel
 * buttons report to an optional DialogListener and then close the popup. onCreate looks up
 * llContainer and runs the optional OnCreateViewListener so the caller can fill that container. It
 * then wires both buttons and sets the title according to whether a listener is present.
 */
package com.spring.sunflower.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;

import app.dialog.DialogListener;

import kotlin.jvm.internal.Intrinsics;

import pg.meicao.yd.R;

/**
 * 权限申请说明对话框
 */

public final class PermissionIntroDialog extends CenterPopupView {
    /**
     * Must be set before the popup is created to take effect; it runs once in onCreate, after
     * container has been looked up.
     */
    public OnCreateViewListener createViewListener;
    public LinearLayout container;

    public interface OnCreateViewListener {
        void onCreateView();
    }

    public int layoutId;

    public DialogListener listener;

    public PermissionIntroDialog(Context context,  int layoutId,  DialogListener listener) {
        super(context);
        this.layoutId = layoutId;
        this.listener = listener;
    }

    /**
     * Throws NullPointerException if called before onCreate, or if the layout has no llContainer
     * view.
     */
    public final LinearLayout getContainer() {
        LinearLayout layout = this.container;
        Intrinsics.checkNotNull(layout);
        return layout;
    }

    /**
     * The listener is notified before dismiss; with no listener the tap only closes the dialog.
     */
    public static final void onOkClick(PermissionIntroDialog dialog, View it) {
        DialogListener listener = dialog.getListener();
        if (listener != null) {
            listener.onConfirm();
        }

        dialog.dismiss();
    }

    public static final void onCancelClick(PermissionIntroDialog dialog, View it) {
        DialogListener listener = dialog.getListener();
        if (listener != null) {
            listener.onCancel();
        }

        dialog.dismiss();
    }

    @Override
    public int getImplLayoutId() {
        return layoutId;
    }

    public final int getLayoutID() {
        return this.layoutId;
    }

    public final DialogListener getListener() {
        return this.listener;
    }

    @Override
    public void onCreate() {
        // Looked up first so that an OnCreateViewListener can already reach it through
        // getContainer.
        this.container = (LinearLayout) this.findViewById(R.id.llContainer);
        if (this.createViewListener != null) {
            createViewListener.onCreateView();
        }

        // The layout given by layoutId must hold TextViews with ids tvOK, tvCancel and tv; if one
        // is missing, the calls that follow throw NullPointerException.
        View view = this.findViewById(R.id.tvOK);

        TextView okText = (TextView)view;
        view = this.findViewById(R.id.tvCancel);

        TextView cancelText = (TextView)view;
        okText.setOnClickListener(new    View.OnClickListener() {
           public final void onClick(View it) {
              onOkClick(PermissionIntroDialog.this, it);
           }
        });
        cancelText.setOnClickListener(new   View.OnClickListener() {
           public final void onClick(View it) {
              onCancelClick(PermissionIntroDialog.this, it);
           }
        });
        // The title reads 权限申请说明 when a listener is set and 权限申请提示 when it is null at the moment
        // onCreate runs.
        view = this.findViewById(R.id.tv);

        ((TextView)view).setText(this.listener == null ? "权限申请提示" : "权限申请说明");
    }

    public final void setLayoutID( int layoutId) {
        this.layoutId = layoutId;
    }

    public final void setListener( DialogListener listener) {
        this.listener = listener;
    }

    public final void setOnCreateViewListener( OnCreateViewListener l) {
        this.createViewListener = l;
    }
}
