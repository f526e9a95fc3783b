/*
 * Shows a centered consent popup with agree and cancel buttons that notify an optional
 * DialogListener before closing. When showHyper is set, onCreate builds the body text from the
 * app's label and a string resource and folds full-width characters to half-width. It then turns
 * the two bracketed policy titles into orange, non-underlined links that open WebViewActivity. The
 * layout is chosen by the caller through layoutId, and the popup is capped at 60 percent of the
 * window height.
 */
package com.spring.sunflower.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.spring.sunflower.common.WebViewActivity;

import app.dialog.DialogListener;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import pg.meicao.yd.R;

/**
 * 个人信息说明对话框
 */

public final class PersonInfoIntroDialog extends CenterPopupView {
    public OnCreateViewListener createViewListener;

    /**
     * Read only in onCreate, so changing it after the popup is created does not rebuild the text.
     */
    public  boolean showHyper;

    public interface OnCreateViewListener {
        void onCreateView();
    }

    public  int layoutId;

    public  DialogListener listener;

    /**
     * Both handlers call the listener first and then dismiss; a null listener just closes the
     * popup.
     */
    public static final void onOkClick(PersonInfoIntroDialog dialog, View it) {
        DialogListener listener = dialog.getListener();
        if (listener != null) {
            listener.onConfirm();
        }

        dialog.dismiss();
    }

    public static final void onCancelClick(PersonInfoIntroDialog dialog, View it) {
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

    @Override
    public void onCreate() {
        // The layout must hold TextViews tvAgree, tvCancel and tvContent; the first two get click
        // handlers whatever showHyper is.
        View view = this.findViewById(R.id.tvAgree);

        TextView okText = (TextView)view;
        view = this.findViewById(R.id.tvCancel);

        TextView cancelText = (TextView)view;
        view = this.findViewById(R.id.tvContent);

        TextView contentText = (TextView)view;
        // Runs after the views are looked up but before any handler or text is set, so when
        // showHyper is true any text the caller puts into tvContent is overwritten.
        if (this.createViewListener != null) {
            createViewListener.onCreateView();
        }

        okText.setOnClickListener(new   View.OnClickListener() {
           public final void onClick(View it) {
              onOkClick(PersonInfoIntroDialog.this, it);
           }
        });
        cancelText.setOnClickListener(new  View.OnClickListener() {
           public final void onClick(View it) {
              onCancelClick(PersonInfoIntroDialog.this, it);
           }
        });
        if (this.showHyper) {
            // A blank package name, a null PackageInfo or a NameNotFoundException all fall back to
            // an empty app name, giving 欢迎使用！ as the first line.
            String packageName = Utils.getApp().getPackageName();
            String appName;
            if (!StringUtils.isSpace(packageName)) {
                try {
                    PackageManager packageManager = Utils.getApp().getPackageManager();
                    PackageInfo pi = packageManager.getPackageInfo(packageName, 0);
                    if (pi != null) {
                        appName = pi.applicationInfo.loadLabel(packageManager).toString();
                    } else {
                        appName = "";
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    appName = "";
                }
            } else {
                appName = "";
            }

            String content = "欢迎使用" + appName + "！\n\n" + this.getContext().getString(R.string.welcome_dialog_content_new);

            // Convert full-width characters to their half-width forms
            char[] chars = content.toCharArray();
            // last is -1 for an empty array, which skips the loop; otherwise index walks from 0 to
            // last exactly once.
            int last = chars.length - 1;
            if (last >= 0) {
                int index = 0;
                while (true) {
                    int next = index + 1;
                    // U+3000, the ideographic space, becomes an ASCII space, and U+FF01..U+FF5E
                    // shift down by 65248 to ASCII, so 65281 (full-width !) becomes 33 (!). Each
                    // char maps to one char, so the length never changes.
                    if (chars[index] == 12288) {
                        chars[index] = ' ';
                    } else if (chars[index] > 65280 && chars[index] < 65375) {
                        chars[index] -= 65248;
                    }
                    if (next > last) {
                        break;
                    }
                    index = next;
                }
            }
            String halfWidthContent = new String(chars);

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(halfWidthContent);

            // The indexes come from the unconverted content but are applied to halfWidthContent.
            // This lines up because the conversion keeps one char per char and leaves the 《》
            // brackets and the CJK titles untouched. The string resource must contain both titles,
            // because indexOf returns -1 for a missing one.
            final int agreementIndex = StringsKt.indexOf(content, "《用户协议》", 0, false);
            final int privacyIndex = StringsKt.indexOf(content, "《隐私政策》", 0, false);

            // Each span covers six chars, the length of 《用户协议》 with its brackets; for example, a
            // title found at index 20 is linked over 20 to 26.
            spannableStringBuilder.setSpan(new ClickableSpan() {
               public void onClick( View widget) {
                   // A tap opens WebViewActivity with the webView_title and webView_url extras;
                   // the two links differ only in the title text and in the type query parameter.
                   Intent agreement = new Intent(getContext(), WebViewActivity.class);
                   agreement.putExtra("webView_title", "用户协议");
                   agreement.putExtra("webView_url", "https://policy.example/agreement?appId=YOUR_APP_ID&type=register");
                   getContext().startActivity(agreement);
               }

               // Replaces the default link look with the orange_3 colour and no underline.
               public void updateDrawState(TextPaint ds) {
                  super.updateDrawState(ds);
                  ds.setColor(ContextCompat.getColor(getContext(), R.color.orange_3));
                  ds.setUnderlineText(false);
               }
            }, agreementIndex, agreementIndex + 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableStringBuilder.setSpan(new ClickableSpan() {
               public void onClick( View widget) {
                   Intent agreement = new Intent(getContext(), WebViewActivity.class);
                   agreement.putExtra("webView_title", "隐私协议");
                   agreement.putExtra("webView_url", "https://policy.example/agreement?appId=YOUR_APP_ID&type=privacy");
                   getContext().startActivity(agreement);
               }

               public void updateDrawState(TextPaint ds) {
                  super.updateDrawState(ds);
                  ds.setColor(ContextCompat.getColor(getContext(), R.color.orange_3));
                  ds.setUnderlineText(false);
               }
            }, privacyIndex, privacyIndex + 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            contentText.setText(spannableStringBuilder);
            // ClickableSpan taps only reach the spans when the TextView uses LinkMovementMethod.
            contentText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public final void setOnCreateViewListener( PersonInfoIntroDialog.OnCreateViewListener l) {
        this.createViewListener = l;
    }

    public PersonInfoIntroDialog(Context context,  int layoutId,  DialogListener listener,  boolean
                                 showHyper) {
        super(context);
        this.layoutId = layoutId;
        this.listener = listener;
        this.showHyper = showHyper;
    }


    // get set


    public final int getLayoutID() {
        return this.layoutId;
    }

    public final void setLayoutID( int layoutId) {
        this.layoutId = layoutId;
    }

    public final DialogListener getListener() {
        return this.listener;
    }

    public final void setListener( DialogListener listener) {
        this.listener = listener;
    }

    public final boolean getShowHyper() {
        return this.showHyper;
    }

    public final void setShowHyper( boolean showHyper) {
        this.showHyper = showHyper;
    }

    public final LinearLayout getContainer() {
        // This dialog has no container, so this always throws
        Intrinsics.checkNotNull(null);
        return null;
    }

    @Override
    public int getMaxHeight() {
        // Caps the popup at 60 percent of the window height, and the int cast truncates the float
        // product; a 2000 px window gives 1200.
        return (int)(XPopupUtils.getWindowHeight(this.getContext()) * 0.6F);
    }
}
