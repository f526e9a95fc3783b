/*
 * Positioned popup with a done button that sends a follow request through the chat screen's
 * presenter and a close button that opens a NoticeDialog instead. Both buttons reach the activity
 * by casting the listener to ChatActivity.ChatFollowListener. One lazily created main-looper
 * Handler is shared by the posting in onCreate() and the removal in onDismiss(), so the auto-close
 * runnable can be cancelled.
 */
package com.spring.sunflower.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lxj.xpopup.core.PositionPopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.spring.sunflower.conversation.ChatActivity;

import common.util.CommonUtils;
import com.lxj.xpopup.enums.PopupAnimation;
import app.im.NoticeDialogCreateListener;
import app.chat.view.ChatPresenter;
import app.chat.view.FollowCallback;
import app.chat.view.NoNoticeListener;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import pg.meicao.yd.R;

/**
 * Popup whose onCreate() schedules a call to dismissIfShowing after 5 s. Both the done and close buttons
 * end in dismiss().
 */
public final class FollowedDialog extends PositionPopupView {
    /**
     * 5秒钟自动关闭
     */
    @NotNull
    public final Runnable dismissRunnable;

    /**
     * Creates the Handler on the first getValue() through getMainHandler(). Posting and removal
     * use this one instance, which is why removeCallbacks() finds the posted runnable.
     */
    public final Lazy handler;

    /**
     * Both button handlers cast this to ChatActivity.ChatFollowListener, so any other
     * OnFollowedListener implementation throws ClassCastException there.
     */
    @Nullable
    public FollowedDialog.OnFollowedListener listener;

    @Nullable
    public TextView doneButton;
    @Nullable
    public ImageView closeButton;

    public FollowedDialog(@NotNull Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        handler = CommonUtils.lazy(() -> new Handler(Looper.getMainLooper()));
        dismissRunnable = new Runnable() {
            public void run() {
                dismissIfShowing(FollowedDialog.this);
            }
        };
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_followed;
    }

    public static final void dismissIfShowing(FollowedDialog followedDialog) {
        Intrinsics.checkNotNullParameter(followedDialog, "followedDialog");
        // From the timer, dismiss() runs only when isShow() returns true.
        if (followedDialog.isShow()) {
            followedDialog.dismiss();
        }
    }

    @Override
    public void onCreate() {
        this.doneButton = findViewById(R.id.tvDone);
        this.closeButton = findViewById(R.id.ivClose);

        if (this.doneButton != null) {
            this.doneButton.setOnClickListener(v -> FollowedDialog.onDoneClick(FollowedDialog.this, v));
        }
        if (this.closeButton != null) {
            this.closeButton.setOnClickListener(v -> FollowedDialog.onCloseClick(FollowedDialog.this, v));
        }
        // The 5000 ms delay counts from onCreate(). onDismiss() removes this same runnable.
        getMainHandler().postDelayed(this.dismissRunnable, 5000L);
    }

    public static final void onDoneClick(@NotNull FollowedDialog followedDialog, View view) {
        Intrinsics.checkNotNullParameter(followedDialog, "followedDialog");
        if (followedDialog.listener != null) {
            // The user id comes from the static ChatActivity.chatUserId, not from this dialog.
            // followUser(userId, "1") is subscribed with a FollowCallback bound to the same
            // presenter.
            ChatPresenter presenter = (ChatPresenter) ((ChatActivity.ChatFollowListener) followedDialog.listener).activity.presenter;
            String userId = ChatActivity.chatUserId;
            presenter.subscribeRequest(presenter.repository.followUser(userId, "1"), new FollowCallback(presenter));
        }
        // dismiss() runs even without a listener.
        followedDialog.dismiss();
    }

    public static final void onCloseClick(@NotNull FollowedDialog followedDialog, View it) {
        Intrinsics.checkNotNullParameter(followedDialog, "followedDialog");
        if (followedDialog.listener != null) {
            ChatActivity.ChatFollowListener followListener = (ChatActivity.ChatFollowListener) followedDialog.listener;
            ChatActivity activity = followListener.activity;
            // The notice reports back through a NoNoticeListener wrapping the same follow
            // listener. Its five fixed strings go to a NoticeDialogCreateListener installed as its
            // create-view listener.
            NoNoticeListener noticeListener = new NoNoticeListener(followListener);
            NoticeDialog dialog = new NoticeDialog(activity, noticeListener);
            dialog.setOnCreateViewListener(new NoticeDialogCreateListener(activity, dialog, "\u4ee5\u540e\u4e0d\u518d\u63d0\u793a",
                    "\u9009\u62e9\u662f\u4ee5\u540e\u4e0d\u4f1a\u51fa\u73b0\u5173\u6ce8\u63d0\u9192",
                    "\u6e29\u99a8\u63d0\u9192", "\u662f", "\u5426"));
            // These popup settings are assigned to popupInfo before show() is called on the dialog.
            PopupInfo popupInfo = new PopupInfo();
            popupInfo.popupAnimation = PopupAnimation.ScaleAlphaFromCenter;
            popupInfo.isRequestFocus = false;
            // Neither a back press nor a touch outside dismisses the notice.
            popupInfo.isDismissOnBackPressed = popupInfo.isDismissOnTouchOutside = Boolean.FALSE;
            dialog.popupInfo = popupInfo;
            dialog.show();
        }
        // Runs even without a listener. It closes this popup, while a notice opened above stays
        // shown.
        followedDialog.dismiss();
    }

    public final void setOnFollowedListener(@Nullable FollowedDialog.OnFollowedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss() {
        // Removing the runnable means the 5 s timer cannot fire after a close through either
        // button.
        getMainHandler().removeCallbacks(this.dismissRunnable);
    }

    private final Handler getMainHandler() {
        return (Handler) this.handler.getValue();
    }


    public final Runnable getDismissRunnable() {
        return this.dismissRunnable;
    }

    /**
     * Has no methods; the button handlers rely on the concrete ChatActivity.ChatFollowListener
     * instead.
     */
    public interface OnFollowedListener {
    }


}
