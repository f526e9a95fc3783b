package app.chat.view;

import com.spring.sunflower.conversation.ChatActivity;

import app.dialog.DialogListener;

/**
 * "Don't remind me again" notice after closing the follow prompt: yes stops the prompt for good.
 */
public class NoNoticeListener implements DialogListener {
    public final ChatActivity.ChatFollowListener followListener;

    public NoNoticeListener(ChatActivity.ChatFollowListener followListener) {
        this.followListener = followListener;
    }

    @Override
    public void onConfirm() {
        followListener.activity.saveDontShowAgain("showFollowedDialog", true);
    }

    @Override
    public void onCancel() {
    }
}
