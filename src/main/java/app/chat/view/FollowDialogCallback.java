package app.chat.view;

import com.spring.sunflower.conversation.ChatActivity.ChatFollowListener;

import app.dialog.DialogListener;

public class FollowDialogCallback implements DialogListener {
    public final ChatFollowListener dialogListener;

    public FollowDialogCallback(ChatFollowListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    /**
     * Confirming stores "showFollowedDialog" (don't show again) on the chat activity; dismissing does nothing.
     */
    @Override
    public void onConfirm() {
        dialogListener.activity.saveDontShowAgain("showFollowedDialog", true);
    }

    @Override
    public void onCancel() {

    }
}
