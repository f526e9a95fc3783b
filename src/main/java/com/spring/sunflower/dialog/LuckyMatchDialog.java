/*
 * A positioned popup shows one match candidate from a LuckyMatchEvent: photo, nickname, match
 * percentage, city and age, plus an action whose label and behaviour depend on the type string.
 * For type "30" it starts a countdown and the action places a video call. It checks audio and
 * camera permissions first, and when either is missing it goes through a permission intro dialog
 * and LuckyMatchPermissionCallback. Other types open the candidate's profile instead, and type
 * "25" also closes itself after ten seconds. The main-thread handler and the countdown timer are
 * created lazily, and both are stopped in onDismiss.
 */
package com.spring.sunflower.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.core.PositionPopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.makeramen.roundedimageview.RoundedImageView;
import com.spring.sunflower.anchor.PersonalDetailActivity;
import com.spring.sunflower.bean.LiveApplyChatBean;
import com.spring.sunflower.conversation.ChatVideoActivity;
import com.spring.sunflower.event.LuckyMatchEvent;

import java.util.Objects;

import app.im.MainApplication;
import app.dialog.DialogListener;
import app.core.main.dialog.LuckyMatchCountDownTimer;
import app.core.main.dialog.LuckyMatchHelper;
import app.core.main.dialog.PermissionIntroCreateListener;
import com.spring.sunflower.data.DataRepository;

import common.util.CommonUtils;
import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.enums.PopupAnimation;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import pg.meicao.yd.R;

public final class LuckyMatchDialog extends PositionPopupView {
    public LuckyMatchEvent data;

    public final String type;

    public RoundedImageView avatarView;

    public TextView ageView;

    public TextView timeView;

    public LinearLayout doneLayout;

    public TextView nicknameView;

    public TextView levelView;

    public TextView locationView;

    public TextView doneView;

    public ImageView closeView;

    /**
     * This is posted only for type "25". The isShow check skips the dismiss if the user has
     * already closed the popup.
     */
    public final Runnable dismissRunnable = () -> {
                if (isShow()){
                    dismiss();
                }
            };

    /**
     * The timer is built on the first getCountDownTimer call and is given the dialog itself. That
     * one instance is started in onCreate and cancelled on the action tap and again in onDismiss.
     */
    public final kotlin.Lazy countDownTimerHolder = CommonUtils.lazy(() -> new LuckyMatchCountDownTimer(this));

    public final kotlin.Lazy handlerHolder = CommonUtils.lazy(() -> new Handler(Looper.getMainLooper()));

    public LuckyMatchDialog(@NonNull Activity context, @NonNull LuckyMatchEvent data, @NonNull String type) {
        super(context);
        this.data = data;
        this.type = type;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_lucky_match;
    }

    @Override
    public void onCreate() {
        avatarView = findViewById(R.id.rivAvatar);
        nicknameView = findViewById(R.id.tvNickname);
        levelView = findViewById(R.id.tvLevel);
        locationView = findViewById(R.id.tvLocation);
        ageView = findViewById(R.id.tvAge);
        doneView = findViewById(R.id.tvDone);
        closeView = findViewById(R.id.ivClose);
        timeView = findViewById(R.id.tvTime);
        doneLayout = findViewById(R.id.llDone);
        // The placeholder shows until the photo loads. requireNonNull makes a layout without
        // rivAvatar fail here instead of skipping the image.
        com.bumptech.glide.RequestBuilder options = com.bumptech.glide.Glide.with(getContext()).load(data.getPhoto()).placeholder(R.drawable.ic_placeholder);
        options.into(Objects.requireNonNull(avatarView));
        if (nicknameView != null){
            nicknameView.setText(data.getNickname());
        }
        if (levelView != null){
            // Example: a match degree of 87 produces 匹配度87%.
            StringBuilder sb = new StringBuilder("匹配度");
            sb.append(data.getMatchDegree());
            sb.append('%');
            levelView.setText(sb.toString());
        }
        if (locationView != null){
            // A null or empty city falls back to a fixed label, so the field is never blank.
            locationView.setText(TextUtils.isEmpty(data.getCity()) ? "火星" : data.getCity());
        }
        if (ageView != null){
            ageView.setText(data.getAge()+"岁");
        }
        if (doneView != null){
            // Only type "30" shows timeView and starts the countdown. Every other type sets
            // timeView to GONE, so it takes no space.
            if (Objects.equals(getType(), "30")) {
                doneView.setText("视频聊天");
                if (timeView != null){
                    timeView.setVisibility(View.VISIBLE);
                }
                getCountDownTimer().start();
            } else {
                doneView.setText("立即查看");
                if (timeView != null){
                    timeView.setVisibility(View.GONE);
                }
            }
        }
        if (doneLayout != null){
            doneLayout.setOnClickListener(v -> {
                // The countdown is cancelled before the call flow starts. The dismiss below runs
                // right away, while the call request finishes asynchronously.
                if (Objects.equals(getType(), "30")) {
                    getCountDownTimer().cancel();
                    startCallOrRequestPermissions();
                } else {
                    Intent intent = new Intent(getContext(), PersonalDetailActivity.class);
                    // The anchor id goes in as a string extra. A null id becomes the text "null"
                    // through String.valueOf.
                    intent.putExtra("TARGET_ID", String.valueOf(getData().getAnchorId()));
                    getContext().startActivity(intent);
                }
                dismiss();
            });
        }
        if (closeView != null){
            closeView.setOnClickListener(v -> dismiss());
        }
        if (Objects.equals(type, "25")) {
            // 10 * 1000L is 10000 ms. onDismiss removes the runnable, so a manual close cancels
            // the pending dismiss.
            getMainHandler().postDelayed(dismissRunnable, 10 * 1000L);
        }
    }

    @Override
    public void onDismiss() {
        // Without these two calls, a pending type "25" dismiss could fire after the popup is gone
        // and a started countdown would keep running.
        getMainHandler().removeCallbacks(dismissRunnable);
        getCountDownTimer().cancel();
    }

    public final CountDownTimer getCountDownTimer() {
        return (CountDownTimer)this.countDownTimerHolder.getValue();
    }

    public final LuckyMatchEvent getData() {
        return this.data;
    }

    public final void setData(@NonNull LuckyMatchEvent data) {
        this.data = data;
    }

    public final Runnable getDismissRunnable() {
        return this.dismissRunnable;
    }

    private final Handler getMainHandler() {
        return (Handler)this.handlerHolder.getValue();
    }

    public final String getType() {
        return this.type;
    }

    public final void startCallOrRequestPermissions() {
        // A null anchor id ends the flow here: the popup closes and a short toast, centered on
        // screen, reports that the call failed.
        if (data.getAnchorId() == null || TextUtils.isEmpty(String.valueOf(data.getAnchorId()))) {
            dismiss();
            Toast toast = Toast.makeText(MainApplication.appContext, "呼叫失败~", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        // The call starts at once only when both permissions are granted. If either is missing,
        // the intro dialog is shown before the system request.
        if (XXPermissions.isGranted(getContext(), "android.permission.RECORD_AUDIO") && XXPermissions.isGranted(getContext(), "android.permission.CAMERA")) {
            startVideoCall();
        } else {
            LuckyMatchHelper manager = LuckyMatchHelper.getInstance();
            Context context = getContext();
            // Titles and descriptions are parallel arrays, with audio at index 0 and camera at
            // index 1.
            String[] titles = new String[]{getContext().getString(R.string.permission_audio_title), getContext().getString(R.string.permission_camera_title)};
            String[] descriptions = new String[]{getContext().getString(R.string.permission_audio_desc), getContext().getString(R.string.permission_camera_desc)};
            DialogListener callback = new DialogListener() {
                @Override
                public void onConfirm() {
                    Context context = LuckyMatchDialog.this.getContext();
                    // Both permissions are requested again, even if one was already granted.
                    // LuckyMatchPermissionCallback decides whether the call starts.
                    XXPermissions request = XXPermissions.with(context);
                    request.permission(new String[]{"android.permission.RECORD_AUDIO", "android.permission.CAMERA"});
                    request.request(new LuckyMatchPermissionCallback(LuckyMatchDialog.this));
                }

                @Override
                public void onCancel() {
                    // Nothing to do when the intro is closed
                }
            };
            PermissionIntroDialog dialog = new PermissionIntroDialog(context, R.layout.dialog_permission_intro_list,callback);
            dialog.setOnCreateViewListener(new PermissionIntroCreateListener(manager, dialog, titles, context, descriptions));
            PopupInfo builder = new PopupInfo();
            builder.popupAnimation = PopupAnimation.ScaleAlphaFromCenter;
            builder.isRequestFocus = false;
            // The intro cannot be closed by the back key or an outside tap, so the user leaves it
            // only through its own buttons.
            builder.isDismissOnBackPressed = builder.isDismissOnTouchOutside = Boolean.valueOf(false);
            dialog.popupInfo = builder;
            dialog.show();
        }
    }

    public final void startVideoCall() {
        Integer anchorId = data.getAnchorId();
        // Both shown paths reach this method only after startCallOrRequestPermissions has ruled
        // out a null anchorId. The anchorId.intValue call below depends on that.
        DataRepository.getInstance().applyChat(String.valueOf(anchorId)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.rxjava3.observers.DisposableObserver<LiveApplyChatBean>(){

            @Override
            public void onNext(@NonNull LiveApplyChatBean bean) {
                // Each emitted result opens the video screen as the dialing side. The candidate's
                // id, photo and nickname are passed as the remote party.
                Intent intent = new Intent(LuckyMatchDialog.this.getContext(), ChatVideoActivity.class);
                intent.putExtra("isSelfDial", true);
                intent.putExtra("videoCallOtherId", String.valueOf(anchorId.intValue()));
                intent.putExtra("videoCallOtherFaceUrl", LuckyMatchDialog.this.getData().getPhoto());
                intent.putExtra("videoCallOtherNickname", LuckyMatchDialog.this.getData().getNickname());
                intent.putExtra("videoCallShow",false);
                LuckyMatchDialog.this.getContext().startActivity(intent);
            }

            @Override
            public void onComplete() {
                // The action tap may already have closed the popup, so the isShow check keeps a
                // second dismiss from running.
                if (LuckyMatchDialog.this.isShow()){
                    LuckyMatchDialog.this.dismiss();
                }
            }

            @Override
            public void onError(@Nullable Throwable throwable) {
                // A null throwable passes a null message to ToastUtils.
                ToastUtils.showLong(throwable == null ? null : throwable.getMessage());
            }
        });
    }
}
