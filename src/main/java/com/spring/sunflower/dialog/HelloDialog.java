/*
 * Shows one inflated card per user, with avatar, nickname and age. onCreate() builds these cards,
 * joins the member ids into activity.anchorIds and posts an auto-dismiss after 15 s. The done
 * button cancels that timer and sends sayHello with those ids through MainPresenter. The listener
 * must be MainActivity.MainSayHelloListener, because onCreate(), the done handler and the
 * back-press handler all cast it to reach the activity.
 */
package com.spring.sunflower.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.lxj.xpopup.core.CenterPopupView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.spring.sunflower.MainActivity;
import com.spring.sunflower.bean.HelloBean;

import java.util.List;
import java.util.Timer;

import common.util.CommonUtils;
import app.MainPresenter;
import app.net.ApiClient;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import pg.meicao.yd.R;

/**
 * Popup listing users from MainActivity.sayHelloUsers. The layout id comes from the constructor, and
 * the done button sends one request covering all listed members.
 */
public final class HelloDialog extends CenterPopupView {
    /**
     * Returned by getImplLayoutId(). The layout it names must hold fbl, tvDone and ivClose;
     * ivClose is used without a null check in onCreate().
     */
    public int layoutId;
    @Nullable
    public FlexboxLayout flexLayout;
    @Nullable
    public TextView doneButton;
    @Nullable
    public Runnable dismissRunnable;

    @Nullable
    public Handler handler;
    @Nullable
    public HelloDialog.OnSayHelloListener listener;

    @Override
    public int getImplLayoutId() {
        return this.layoutId;
    }

    public final int getLayoutID() {
        return this.layoutId;
    }

    public final void setLayoutID(int value) {
        this.layoutId = value;
    }

    @Override
    public int getMaxWidth() {
        // Caps the popup at 95% of the screen width, for example (int)(1080 * 0.95) = 1026 px on a
        // 1080 px wide screen.
        return (int) (CommonUtils.getScreenWidth(this.getContext()) * 0.95);
    }

    public HelloDialog(@NotNull Context context, int layoutId) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        this.layoutId = layoutId;
    }

    public final void setOnSayHelloListener(@NotNull HelloDialog.OnSayHelloListener l) {
        Intrinsics.checkNotNullParameter(l, "l");
        this.listener = l;
    }

    @Override
    public void onCreate() {
        this.flexLayout = this.findViewById(R.id.fbl);
        this.doneButton = this.findViewById(R.id.tvDone);

        ((ImageView) this.findViewById(R.id.ivClose)).setOnClickListener(v -> onCloseClick(HelloDialog.this, v));
        // Without a listener no cards are built and activity.anchorIds keeps its previous value.
        if (this.listener != null) {
            HelloDialog.OnSayHelloListener listener = this.listener;
            MainActivity activity = ((MainActivity.MainSayHelloListener) listener).activity;
            List<HelloBean.DatasBean> sayHelloUsers = activity.sayHelloUsers;
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < sayHelloUsers.size(); i++) {
                // Items go into the flexLayout of activity.helloDialog. That dialog must already
                // have bound its views in onCreate(), or checkNotNull below throws.
                HelloDialog dialog = activity.helloDialog;
                HelloBean.DatasBean item = sayHelloUsers.get(i);
                View view = LayoutInflater.from(dialog.getContext()).inflate(R.layout.layout_item_hello, null);
                // 页面解析及数据填充
                RoundedImageView rivAvatar = view.findViewById(R.id.rivAvatar);
                TextView nickName = view.findViewById(R.id.tvNickname);
                TextView age = view.findViewById(R.id.tvAge);
                LinearLayout llContainer = view.findViewById(R.id.llContainer);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Each card is 40% of the screen wide, for example (int)(1080 * 0.4) = 432 px on a
                // 1080 px screen.
                params.width = (int) (CommonUtils.getScreenWidth(dialog.getContext()) * 0.4);
                view.setLayoutParams(params);
                com.bumptech.glide.Glide.with(dialog.getContext()).load(item.getPhoto()).placeholder(R.drawable.ic_placeholder)
                        .error(R.drawable.ic_placeholder).into(rivAvatar);
                nickName.setText(item.getNickname());
                // Appends the years suffix to the numeric age, so an age of 23 shows as "23岁".
                age.setText(item.getAge() + "岁");
                ViewGroup parent = dialog.flexLayout;
                Intrinsics.checkNotNull(parent);
                parent.addView(view);
                // Commas go only between ids. Ids 7, 9 and 12 give "7,9,12", and an empty user
                // list gives "".
                stringBuilder.append(sayHelloUsers.get(i).getMemberId());
                if (i != sayHelloUsers.size() - 1) {
                    stringBuilder.append(",");
                }
            }
            activity.anchorIds = stringBuilder.toString();
        }

        Timer timer = new Timer();
        this.dismissRunnable = new Runnable() {
            public final void run() {
                HelloDialog.autoDismiss(HelloDialog.this);
            }
        };
        // Every onCreate() makes a new Handler and runnable, replacing the earlier references.
        this.handler = new Handler(Looper.getMainLooper());

        if (this.handler != null) {
            Runnable runnable = this.dismissRunnable;
            Intrinsics.checkNotNull(runnable);
            Handler mainHandler = this.handler;
            // Calls dismiss() after 15 s unless the done button removes the runnable first.
            mainHandler.postDelayed(runnable, 15000L);
        }

        TextView doneView = this.doneButton;
        if (doneView != null) {
            doneView.setOnClickListener(view -> onDoneClick(HelloDialog.this, view));
        }
    }

    public static final void onDoneClick(@NotNull HelloDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        // When isFastDoubleClick() returns true the tap is ignored and the 15 s timer keeps
        // running.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        // Cancels the 15 s timer before sending the request. This handler itself never calls dismiss().
        Runnable runnable = dialog.dismissRunnable;
        if (runnable != null) {
            Handler handler = dialog.handler;
            if (handler != null) {
                handler.removeCallbacks(runnable);
            }
        }
        if (dialog.listener != null) {
            MainActivity activity = ((MainActivity.MainSayHelloListener) dialog.listener).activity;
            MainPresenter presenter = (MainPresenter) activity.presenter;
            String anchorIds = activity.anchorIds;
            // Uses the id string stored on the activity in onCreate(), so the request covers
            // exactly the cards built then. SayHelloCallback receives the same presenter.
            presenter.subscribeRequest(ApiClient.getInstance().getApiService().sayHello(anchorIds), new SayHelloCallback(presenter));
        }
    }

    @Override
    protected boolean onBackPressed() {
        // Notifies the activity's listener and returns false in every case.
        if (this.listener != null) ((MainActivity.MainSayHelloListener) this.listener).onBackPressed();
        return false;
    }

    /**
     * Unlike the done button, close leaves the 15 s runnable posted, so autoDismiss can still call
     * dismiss() afterwards.
     */
    public static final void onCloseClick(@NotNull HelloDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        dialog.dismiss();
    }

    public static final void autoDismiss(@NotNull HelloDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        dialog.dismiss();
    }

    /**
     * Has no methods; the code casts it to MainActivity.MainSayHelloListener to reach the
     * activity.
     */
    public interface OnSayHelloListener {
    }
}
