/*
 * Centered popup offering two items. A tap on either one colors it with the primary color, colors
 * the other black_1 and records its index. OK passes that index to
 * HelpChoiceListener.onSelected(), then closes the popup and resets the choice. selectedIndex is
 * the only state shared between the item handlers and OK. onCreate() binds the views and then
 * calls the OnCreateViewListener, so setters called from that callback find bound views.
 */
package com.spring.sunflower.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.core.CenterPopupView;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import pg.meicao.yd.R;

/**
* 帮助中心操作选择弹窗
*/
public final class HelpChoiceDialog extends CenterPopupView {
    @Nullable
    public LinearLayout container;

    @Nullable
    public TextView okButton;
    @Nullable
    public TextView cancelButton;
    @Nullable
    public TextView headText;

    @Nullable
    public TextView firstItem;
    @Nullable
    public TextView secondItem;

    /**
     * 选择监听
     */
    @Nullable
    public HelpChoiceListener listener;

    /**
     * 被创建的监听
     */
    @Nullable
    public OnCreateViewListener createListener;

    /**
     * -1 means nothing is chosen, and 0 and 1 are the first and second item. The field starts at
     * -1, so an OK tap before any item is tapped asks for a choice.
     */
    public int selectedIndex = -1;

    @NotNull
    public final LinearLayout getContainer() {
        // Valid only after onCreate() has bound llContainer.
        assert(container != null);
        return container;
    }

    //设置标题
    public final void setHeadTitle(@NotNull String str) {
        // An empty string leaves headText unchanged. Before onCreate() headText is null and
        // nothing happens.
        if (str.length() == 0) {
            return;
        }

        TextView textView = this.headText;
        if (textView != null) {
            textView.setText(str);
        }

    }

    public final void setOKText(@NotNull String str) {
        Intrinsics.checkNotNullParameter(str, "str");

        if (str.length() == 0) {
            return;
        }
        // 设置确定按钮的文本
        if (this.okButton != null) {
            this.okButton.setText(str);
        }
    }

    public final void setCancelText(@NotNull String str) {
        Intrinsics.checkNotNullParameter(str, "str");

        if (str.length() == 0) {
            return;
        }
        // 设置取消按钮的文本
        if (this.cancelButton != null) {
            this.cancelButton.setText(str);
        }

    }

    public final HelpChoiceListener getListener() {
        return this.listener;
    }

    public final void setListener(HelpChoiceListener listener) {
        this.listener = listener;
    }

    // 设置被创建的监听
    public final void setOnCreateViewListener(@NotNull HelpChoiceDialog.OnCreateViewListener l) {
        Intrinsics.checkNotNullParameter(l, "l");
        this.createListener = l;
    }


    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_help_choice;
    }

    /**
     * Leaves listener and createListener null. Set them before the popup is created, because
     * onCreate() reads createListener only once.
     */
    public HelpChoiceDialog(@NotNull Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        this.container = this.findViewById(R.id.llContainer);

        this.okButton = this.findViewById(R.id.tvOK);
        this.cancelButton = this.findViewById(R.id.tvCancel);
        this.headText = this.findViewById(R.id.tv);
        this.firstItem = this.findViewById(R.id.tvItem1);
        this.secondItem = this.findViewById(R.id.tvItem2);

        // Runs after all six views are bound and before any click handler is attached.
        if (this.createListener != null) {
            createListener.onViewCreated();
        }

        if (this.okButton != null) {
            this.okButton.setOnClickListener(v -> onOkClick(HelpChoiceDialog.this, v));
        }

        if (this.cancelButton != null) {
            this.cancelButton.setOnClickListener(v -> onCancelClick(HelpChoiceDialog.this, v));

        }
        if (this.firstItem != null) {
            this.firstItem.setOnClickListener(v -> selectFirstItem(HelpChoiceDialog.this, v));
        }
        if (this.secondItem != null) {
            this.secondItem.setOnClickListener(v -> selectSecondItem(HelpChoiceDialog.this, v));
        }

    }

    public static final void onOkClick(@NotNull HelpChoiceDialog dialog, View it) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        // With -1, a toast asks for a choice and the dialog stays open without calling dismiss().
        if (dialog.selectedIndex == -1) {
            ToastUtils.showLong("请选择你的操作");
            return;
        } else {
            // A null listener skips the callback, but the dialog still closes and resets its
            // choice.
            if (dialog.getListener() != null) {
                HelpChoiceListener listener = dialog.getListener();
                Intrinsics.checkNotNull(listener);
                listener.onSelected(dialog.selectedIndex);
            }
        }
        dialog.dismiss();
        // Reset after dismiss(), so after a confirmed choice OK is refused until an item is tapped
        // again.
        dialog.selectedIndex = -1;
    }

    public static final void onCancelClick(@NotNull HelpChoiceDialog dialog, View it) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        // Cancel does not reset selectedIndex, so if the same instance is shown again, OK accepts
        // the earlier choice without a new tap.
        dialog.dismiss();
    }

    /**
     * The chosen item gets colorPrimary and the other black_1. The index stored here, 0 or 1, is
     * what onSelected() later receives.
     */
    public static final void selectFirstItem(@NotNull HelpChoiceDialog dialog, View it) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        if (dialog.firstItem != null) {
            dialog.firstItem.setTextColor(androidx.core.content.ContextCompat.getColor(dialog.getContext(), R.color.colorPrimary));
        }
        if (dialog.secondItem != null) {
            dialog.secondItem.setTextColor(androidx.core.content.ContextCompat.getColor(dialog.getContext(), R.color.black_1));
        }
        dialog.selectedIndex = 0;
    }

    public static final void selectSecondItem(@NotNull HelpChoiceDialog dialog, View it) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        if (dialog.firstItem != null) {
            dialog.firstItem.setTextColor(androidx.core.content.ContextCompat.getColor(dialog.getContext(), R.color.black_1));
        }
        if (dialog.secondItem != null) {
            dialog.secondItem.setTextColor(androidx.core.content.ContextCompat.getColor(dialog.getContext(), R.color.colorPrimary));
        }
        dialog.selectedIndex = 1;
    }

    /**
     * Called once per onCreate(), after the views are bound, so texts can be set through the
     * setters at that point.
     */
    public interface OnCreateViewListener {
        void onViewCreated();
    }
}
