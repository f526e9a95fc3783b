/*
 * Builds a ChatSendGiftDialog for a gift-request event, gives it a GiftSendListener that holds
 * both the dialog and the event, and shows it with fixed popup options.
 */
package com.app.core.dialog;

import android.app.Activity;

import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupAnimation;
import com.spring.sunflower.dialog.ChatSendGiftDialog;
import com.spring.sunflower.event.ChatSendGiftEvent;

import core.app.base.presenter.GiftSendListener;

/**
 * Shows the popup in which the other side asks for a gift, on the current activity.
 */
public class GiftDialogHelper {
    public static GiftDialogHelper instance;

    public GiftDialogHelper() {
    }

    public void show(Activity activity, ChatSendGiftEvent event) {
        // Nothing is shown for a null or finishing activity or for a null event.
        if (activity == null || activity.isFinishing() || event == null) {
            return;
        }
        ChatSendGiftDialog dialog = new ChatSendGiftDialog(activity);
        dialog.setOnSendListener(new GiftSendListener(dialog, event));
        PopupInfo options = new PopupInfo();
        options.popupAnimation = PopupAnimation.ScaleAlphaFromCenter;
        options.isRequestFocus = false;
        // Tapping outside does not close this popup, so it can only be answered through the dialog
        // itself.
        options.isDismissOnTouchOutside = false;
        dialog.popupInfo = options;
        dialog.show();
    }
}
