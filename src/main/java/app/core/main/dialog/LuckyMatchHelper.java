/*
 * Keeps one shared helper that shows popups. The helper remembers the lucky-match dialog shown
 * last, so a new match can close it before its own dialog opens. Notice dialogs are not
 * remembered, so several of them can be open at once.
 */
package app.core.main.dialog;

import android.app.Activity;
import android.content.Context;

import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupAnimation;
import com.spring.sunflower.dialog.LuckyMatchDialog;
import com.spring.sunflower.dialog.NoticeDialog;
import com.spring.sunflower.event.LuckyMatchEvent;

import app.dialog.DialogListener;

/**
 * Shows the lucky-match popups: one match at a time on the current activity.
 */
public class LuckyMatchHelper {
    private static LuckyMatchHelper instance;

    public LuckyMatchDialog dialog;

    /**
     * Created lazily on first use; synchronized so that two threads asking at the same moment
     * still get the same helper.
     */
    public static synchronized LuckyMatchHelper getInstance() {
        if (instance == null) {
            instance = new LuckyMatchHelper();
        }
        return instance;
    }

    /** A new match replaces the one still showing. Nothing shows without an activity. */
    public void show(Activity activity, LuckyMatchEvent match, String type) {
        // A finishing activity can no longer host a window, so the match is dropped instead of
        // shown.
        if (activity == null || activity.isFinishing() || match == null) {
            return;
        }
        // Closing the earlier dialog first keeps at most one match on screen; the field then
        // points at the new dialog.
        if (dialog != null && dialog.isShow()) {
            dialog.dismiss();
        }
        dialog = new LuckyMatchDialog(activity, match, type);
        PopupInfo options = new PopupInfo();
        options.isRequestFocus = false;
        // The offer takes no focus and stays open when the user taps outside it.
        options.isDismissOnTouchOutside = false;
        dialog.popupInfo = options;
        dialog.show();
    }

    /**
     * The texts are applied in the create callback, after the dialog has built its views. Each
     * call makes a separate dialog.
     */
    public void showNoticeDialog(Context context, final String title, final String desc, DialogListener listener) {
        final NoticeDialog notice = new NoticeDialog(context, listener);
        notice.setOnCreateViewListener(new NoticeDialog.NoticeCreateListener() {
            @Override
            public void onViewCreated() {
                notice.setTitleText(title);
                notice.setDescText(desc);
            }
        });
        PopupInfo options = new PopupInfo();
        options.popupAnimation = PopupAnimation.ScaleAlphaFromCenter;
        options.isRequestFocus = false;
        notice.popupInfo = options;
        notice.show();
    }
}
