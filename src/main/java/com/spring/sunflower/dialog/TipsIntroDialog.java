/*
 * Shows a fixed tips popup with a checkbox, a confirm button and a description built from a string
 * resource with two phrases tinted in the primary colour. Confirming stores showVideoRuleDialog in
 * SPUtils when the box is ticked, notifies the optional DialogListener and closes the popup.
 * Callers can change the title, description, button texts and description colour. They can also
 * fill llContainer through OnCreateViewListener during onCreate.
 */
package com.spring.sunflower.dialog;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SPUtils;
import com.lxj.xpopup.core.CenterPopupView;

import app.dialog.DialogListener;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import pg.meicao.yd.R;

/**
 * 说明对话框
 */

public final class TipsIntroDialog extends CenterPopupView {
    public TipsIntroDialog.OnCreateViewListener createViewListener;
    public TextView headTitleText;

    public LinearLayout container;

    public TextView okText;

    public TextView descText;

    public interface OnCreateViewListener {
        void onCreateView();
    }

    public DialogListener listener;

    /**
     * Throws NullPointerException before onCreate, or if the layout lacks llContainer.
     */
    public final LinearLayout getContainer() {
        LinearLayout layout = this.container;

        Intrinsics.checkNotNull(layout);
        return layout;
    }

    /**
     * Only a ticked box writes the flag, and always as true; an unticked box leaves any stored
     * value as it was.
     */
    public static final void onOkClick(CheckBox cb, TipsIntroDialog dialog, View v) {
        boolean b = cb.isChecked();
        if (b){
            SPUtils.getInstance().put("showVideoRuleDialog", true);
        }
        DialogListener listener = dialog.getListener();
        if (listener != null) {
            listener.onConfirm();
        }

        dialog.dismiss();
    }


    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_tip_intro;
    }

    @Override
    public void onCreate() {
        this.container = (LinearLayout) this.findViewById(R.id.llContainer);
        this.okText = (TextView) this.findViewById(R.id.tvOK);
        this.headTitleText = (TextView) this.findViewById(R.id.tv);
        this.descText = (TextView) this.findViewById(R.id.tvDesc);
        final CheckBox cb = (CheckBox) this.findViewById(R.id.checkBox);
        // Runs after all views are found, so the callback can use getContainer and the setters. It
        // runs before the description is set, though, so any text it puts in descText is replaced
        // by the tinted tip.
        if (this.createViewListener != null) {
            createViewListener.onCreateView();
        }

        // Only the OK view gets a handler, and the checkbox state is read when it is tapped, not
        // here.
        if (this.okText != null) {
            TextView textView = this.okText;

            textView.setOnClickListener(new  View.OnClickListener() {
               public final void onClick(View it) {
                  onOkClick(cb, TipsIntroDialog.this, it);
               }
            });
        }
        String tipStr = this.getContext().getString(R.string.video_tip);
        // Each phrase is four chars long, hence the +4 ends; the video_tip resource must contain
        // both phrases, since indexOf returns -1 for a missing one.
        int tipIndex = StringsKt.indexOf(tipStr, "禁止涉黄", 0, false);
        int videoIndex = StringsKt.indexOf(tipStr, "封号处理", 0, false);
        SpannableString tips = new SpannableString(tipStr);
        tips.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this.getContext(), R.color.colorPrimary)),tipIndex,tipIndex+4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tips.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this.getContext(), R.color.colorPrimary)),videoIndex,videoIndex+4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        TextView descView = this.descText;
        if (descView != null) {
            descView.setText(tips);
        }
    }

    /**
     * Sets the base colour of the whole description; the two tinted phrases keep colorPrimary
     * because their spans override it.
     */
    public final void setDescColor(int color) {
        TextView textView = this.descText;

        if (textView != null) {

            textView.setTextColor(color);
        }
    }

    public final void setOnCreateViewListener( TipsIntroDialog.OnCreateViewListener l) {
        this.createViewListener = l;
    }

    /**
     * An empty string is ignored and keeps the current text; str must not be null, since length()
     * is called on it. Before onCreate headTitleText is null and nothing changes.
     */
    public final void setHeadTitle( String str) {
         if (str.length() == 0){
             return;
         }
        TextView textView = this.headTitleText;

        if (textView != null) {
            textView.setText(str);
        }

    }

    /**
     * Replaces the tinted tip with plain text, so the coloured phrases are lost.
     */
    public final void setDescText( String str) {
         if (str.length() == 0){
             return;
         }
        TextView textView = this.descText;

        if (textView != null) {
            textView.setText(str);
        }

    }

    public TipsIntroDialog( Context context,  DialogListener
                           listener) {
        super(context);
        this.listener = listener;
    }

    public final DialogListener getListener() {
        return this.listener;
    }

    public final void setListener( DialogListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up tvCancel through com.spring.sunflower.R, unlike the R used elsewhere, on every
     * call; nothing in this class reacts to a tap on that view.
     */
    public final void setCancelText( String str) {
         if (str.length() == 0){
             return;
         }
        TextView textView = (TextView) this.findViewById(com.spring.sunflower.R.id.tvCancel);
        if (textView != null) {
            textView.setText(str);
        }

    }

    public final void setOKText( String str) {
         if (str.length() == 0){
             return;
         }
        TextView textView = this.okText;

        if (textView != null) {
            textView.setText(str);
        }

    }
}
