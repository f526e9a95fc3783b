/*
 * Shows a centered popup with three tabs for picking a server environment (product, test or local
 * test) and reports the pick through OnEnvironmentListener. onCreate() binds the views, calls
 * onCreated() on the listener, then reads the saved KEY_ENVIRONMENT preference to highlight one
 * tab and set the environment field. Tab taps swap the enabled and disabled backgrounds and
 * overwrite environment. OK then passes either that key or, for local test, a URL to
 * onEnvironmentChosen() and closes. The text and color setters act on views that onCreate() binds,
 * so calls made before it change nothing.
 */
package com.spring.sunflower.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.core.CenterPopupView;

import com.blankj.utilcode.util.SPUtils;
import common.util.CommonUtils;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import pg.meicao.yd.R;

/**
 * Views are looked up from dialog_environment_choice in onCreate(). Until then each view field is
 * null, and the setters below skip their work.
 */
public final class EnvironmentChoiceDialog extends CenterPopupView {
    @Nullable
    public LinearLayout container;

    @Nullable
    public TextView okButton;
    @Nullable
    public TextView cancelButton;
    @Nullable
    public TextView headText;

    @Nullable
    public TextView productTab;
    @Nullable
    public TextView testTab;
    @Nullable
    public TextView localTestTab;
    @Nullable
    public EditText localEditText;

    /**
     * Holds one of ENVIRONMENT_PRODUCT, ENVIRONMENT_TEST or ENVIRONMENT_LOCAL_TEST. The
     * constructor sets the product key, onCreate() and the tab taps overwrite it, and the OK
     * handler reads it to decide what to send.
     */
    public String environment;

    /**
     * Comes from the constructor or setListener() and may be null. With null, OK and cancel still
     * dismiss but report nothing.
     */
    @Nullable
    public OnEnvironmentListener listener;


    public final LinearLayout getContainer() {
        return this.container;
    }

    //设置标题
    public final void setTitleText(@NotNull String str) {
        Intrinsics.checkNotNullParameter(str, "str");
        // An empty string leaves the current text. The title text goes to productTab, and before
        // onCreate() binds the views the call changes nothing.
        if (str.length() == 0) {
            return;
        }
        TextView textView = productTab;
        if (textView != null) {
            textView.setText(str);
        }
    }

    //设置头部标题
    public final void setHeadTitle(@NotNull String str) {
        // Like setTitleText, an empty string is ignored. Unlike it, this setter also calls
        // invalidate() after writing headText.
        Intrinsics.checkNotNullParameter(str, "str");
        if (str.length() == 0) {
            return;
        }
        TextView textView = headText;
        if (textView != null) {
            textView.setText(str);
        }
        invalidate();
    }

    //设置OK按钮的文本
    public final void setOKText(@NotNull String str) {
        Intrinsics.checkNotNullParameter(str, "str");
        if (str.length() == 0) {
            return;
        }
        TextView textView = okButton;
        if (textView != null) {
            textView.setText(str);
        }
        invalidate();
    }

    //设置取消按钮的文本
    public final void setCancelText(@NotNull String str) {
        Intrinsics.checkNotNullParameter(str, "str");
        if (str.length() == 0) {
            return;
        }
        TextView textView = cancelButton;
        if (textView != null) {
            textView.setText(str);
        }
    }

    //    设置描述文本的内容
    public final void setDescText(@NotNull String str) {
        Intrinsics.checkNotNullParameter(str, "str");
        if (str.length() == 0) {
            return;
        }
        TextView textView = testTab;
        if (textView != null) {
            textView.setText(str);
        }
    }

    //设置描述文本的颜色
    public final void setDescColor(@ColorInt int color) {
        // Colors testTab, the same view that setDescText writes. It has no empty check, since any
        // int goes straight to setTextColor().
        TextView textView = testTab;
        if (textView != null) {
            textView.setTextColor(color);
        }
    }

    //设置的标题文本的颜色
    public final void setTitleColor(@ColorInt int color) {
        // Colors productTab, the same view that setTitleText writes.
        TextView textView = productTab;
        if (textView != null) {
            textView.setTextColor(color);
        }
    }


    public final void setListener(@Nullable OnEnvironmentListener listener) {
        this.listener = listener;
    }

    @Nullable
    public final OnEnvironmentListener getListener() {
        return this.listener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_environment_choice;
    }

    /**
     * The product key is only the starting value; onCreate() replaces it with the saved choice
     * when that matches one of the three keys.
     */
    public EnvironmentChoiceDialog(@NotNull Context context, OnEnvironmentListener listener) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        this.listener = listener;
        environment = "ENVIRONMENT_PRODUCT";
    }

    @Override
    public void onCreate() {
        // Views are bound before listener.onCreated() runs, so setters called from that callback
        // find non-null views.
        container = findViewById(R.id.llContainer);
        okButton = findViewById(R.id.tvOK);
        cancelButton = findViewById(R.id.tvCancel);
        headText = findViewById(R.id.tv);
        productTab = findViewById(R.id.tvProduct);
        testTab = findViewById(R.id.tvTest);
        localTestTab = findViewById(R.id.tvLocalTest);
        localEditText = findViewById(R.id.etLocal);

        if (listener != null) {
            listener.onCreated();
        }
        // Defaults to the product key when nothing is saved. A stored value matching none of the
        // three strings leaves environment unchanged and sets no tab background.
        String environmentStr = SPUtils.getInstance().getString("KEY_ENVIRONMENT", "ENVIRONMENT_PRODUCT");
        if (environmentStr.equals("ENVIRONMENT_PRODUCT")) {
            //线上
            environment = "ENVIRONMENT_PRODUCT";
            if (productTab != null) {
                productTab.setBackgroundResource(R.drawable.ic_btn_bg_click_enable);
            }
            if (testTab != null) {
                testTab.setBackgroundResource(R.drawable.ic_btn_bg_click_disable);
            }
            if (localTestTab != null) {
                localTestTab.setBackgroundResource(R.drawable.ic_btn_bg_click_disable);
            }
        } else if (environmentStr.equals("ENVIRONMENT_TEST")) {
            //测试
            environment = "ENVIRONMENT_TEST";
            if (productTab != null) {
                productTab.setBackgroundResource(R.drawable.ic_btn_bg_click_disable);
            }
            if (testTab != null) {
                testTab.setBackgroundResource(R.drawable.ic_btn_bg_click_enable);
            }
            if (localTestTab != null) {
                localTestTab.setBackgroundResource(R.drawable.ic_btn_bg_click_disable);
            }
        } else if (environmentStr.equals("ENVIRONMENT_LOCAL_TEST")) {
            //本地
            environment = "ENVIRONMENT_LOCAL_TEST";
            if (productTab != null) {
                productTab.setBackgroundResource(R.drawable.ic_btn_bg_click_disable);
            }
            if (testTab != null) {
                testTab.setBackgroundResource(R.drawable.ic_btn_bg_click_disable);
            }
            if (localTestTab != null) {
                localTestTab.setBackgroundResource(R.drawable.ic_btn_bg_click_enable);
            }
            // Only the local-test case makes the URL field visible; the other two cases leave its
            // visibility as the layout defines it.
            if (localEditText != null) {
                localEditText.setVisibility(View.VISIBLE);
            }

            // Prefills the field with the saved KEY_ENVIRONMENT_LOCAL value. An empty or missing
            // value leaves the field's text as it is.
            String localUrl = SPUtils.getInstance().getString("KEY_ENVIRONMENT_LOCAL", "");
            if (!TextUtils.isEmpty(localUrl)) {
                if (localEditText != null) {
                    localEditText.setText(localUrl);
                }
            }
        }

        if (okButton != null) {
            okButton.setOnClickListener(view -> {
                // Only the local key reads the text field; for the other two keys its content is
                // ignored even if it is visible.
                if (Intrinsics.areEqual(environment, "ENVIRONMENT_LOCAL_TEST")) {
                    /* 本地*/
                    String localUrl = String.valueOf(localEditText == null ? null : localEditText.getText()).trim();
                    // An empty entry sends a fixed default URL and shows a toast naming it. In
                    // this branch the listener receives a URL, not an environment key.
                    if (TextUtils.isEmpty(localUrl)) {
                        if (getListener() != null) {
                            getListener().onEnvironmentChosen("http://192.168.0.108:8088/");
                        }
                        ToastUtils.showLong("使用默认:http://192.168.0.108:8088/");
                    } else {
                        if (getListener() != null) {
                            getListener().onEnvironmentChosen(localUrl);
                        }
                    }

                } else {
                    // For product and test the listener receives the key string itself, such as
                    // "ENVIRONMENT_TEST".
                    if (getListener() != null) {
                        getListener().onEnvironmentChosen(environment);
                    }

                }
                // dismiss() runs after every branch, even when no listener is set.
                dismiss();
                return;

            });
        }

        if (cancelButton != null) {
            // Cancel reports onCancel() and dismisses without touching environment or any saved
            // preference.
            cancelButton.setOnClickListener(view -> {
                if (getListener() != null) {
                    getListener().onCancel();
                }
                dismiss();
            });
        }

        if (productTab != null) {
            productTab.setOnClickListener(view -> {
                // When CommonUtils.isFastClick() returns true the tap is ignored, and neither the
                // backgrounds nor environment change.
                if (CommonUtils.isFastClick()) {
                    return;
                }
                if (productTab != null) {
                    productTab.setBackgroundResource(R.drawable.ic_btn_bg_click_enable);

                }
                if (testTab != null) {
                    testTab.setBackgroundResource(R.drawable.ic_btn_bg_click_disable);

                }
                if (localTestTab != null) {
                    localTestTab.setBackgroundResource(R.drawable.ic_btn_bg_click_disable);

                }
                environment = "ENVIRONMENT_PRODUCT";
                // Hides the URL field but keeps its text. OK ignores that text while environment
                // is not the local key.
                if (localEditText != null) {
                    localEditText.setVisibility(View.GONE);
                }
            });
        }

        if (testTab != null) {
            testTab.setOnClickListener(view -> {
                if (CommonUtils.isFastClick()) {
                    return;
                }
                if (productTab != null) {
                    productTab.setBackgroundResource(R.drawable.ic_btn_bg_click_disable);
                }
                if (testTab != null) {
                    testTab.setBackgroundResource(R.drawable.ic_btn_bg_click_enable);
                }
                if (localTestTab != null) {
                    localTestTab.setBackgroundResource(R.drawable.ic_btn_bg_click_disable);
                }
                environment = "ENVIRONMENT_TEST";
                if (localEditText != null) {
                    localEditText.setVisibility(View.GONE);
                }
            });
        }

        if (localTestTab != null) {
            localTestTab.setOnClickListener(view -> {
                if (CommonUtils.isFastClick()) {
                    return;
                }
                if (productTab != null) {
                    productTab.setBackgroundResource(R.drawable.ic_btn_bg_click_disable);
                }
                if (testTab != null) {
                    testTab.setBackgroundResource(R.drawable.ic_btn_bg_click_disable);
                }
                if (localTestTab != null) {
                    localTestTab.setBackgroundResource(R.drawable.ic_btn_bg_click_enable);
                }
                environment = "ENVIRONMENT_LOCAL_TEST";

                if (localEditText != null) {
                    localEditText.setVisibility(View.VISIBLE);
                }

                // Each tap on the local tab reloads the stored URL into the field when one exists,
                // replacing anything typed. With no stored URL the typed text stays.
                String localUrl = SPUtils.getInstance().getString("KEY_ENVIRONMENT_LOCAL", "");
                if (!TextUtils.isEmpty(localUrl)) {
                    if (localEditText != null) {
                        localEditText.setText(localUrl);
                    }
                }
            });
        }

    }


    /**
     * onCreated() fires from onCreate() after the views are bound, onEnvironmentChosen() receives
     * either an environment key or a URL, and onCancel() fires from the cancel button.
     */
    public interface OnEnvironmentListener {
        void onCreated();

        void onCancel();

        void onEnvironmentChosen(String environment);
    }

}
