/*
 * Builds a TaskFinishDialog, gives it a TaskFinishCallback that holds the dialog, the award text
 * and the activity, and shows it scaling in from the center.
 */
package com.app.core.dialog;

import android.app.Activity;

import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupAnimation;
import com.spring.sunflower.dialog.TaskFinishDialog;

import app.base.core.dialog.TaskFinishCallback;

/**
 * Shows the task-finished popup with the award, on the current activity.
 */
public class TaskAwardHelper {
    public static TaskAwardHelper instance;

    public TaskAwardHelper() {
    }

    public void show(Activity activity, String award) {
        // Only the activity is checked; award is passed on even when it is null.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        TaskFinishDialog dialog = new TaskFinishDialog(activity);
        dialog.setOnTaskFinishListener(new TaskFinishCallback(dialog, award, activity));
        PopupInfo options = new PopupInfo();
        options.popupAnimation = PopupAnimation.ScaleAlphaFromCenter;
        // Unlike GiftDialogHelper, dismissal by an outside touch keeps the PopupInfo default.
        options.isRequestFocus = false;
        dialog.popupInfo = options;
        dialog.show();
    }
}
