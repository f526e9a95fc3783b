/*
 * Answers a dialog on the video chat screen: confirming opens WalletActivity, and when
 * checkPayment is true, confirming and cancelling both also ask the presenter to follow
 * otherUserId.
 */
package app.chat.view;

import android.content.Intent;

import com.spring.sunflower.common.WalletActivity;
import com.spring.sunflower.conversation.ChatVideoActivity;

import app.dialog.DialogListener;

public class ChatVideoCallback implements DialogListener {
    public final ChatVideoActivity chatActivity;
    public final boolean checkPayment;

    public ChatVideoCallback(ChatVideoActivity chatActivity, boolean checkPayment) {
        this.chatActivity = chatActivity;
        this.checkPayment = checkPayment;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(chatActivity, WalletActivity.class);
        chatActivity.startActivity(intent);
        // The follow request runs after the wallet screen is started, and cancelling makes the
        // same request, so checkPayment alone decides whether a follow is sent.
        if (checkPayment) {
            chatActivity.presenter.followUser(chatActivity.otherUserId);
        }
    }

    @Override
    public void onCancel() {
        if (checkPayment) {
            chatActivity.presenter.followUser(chatActivity.otherUserId);
        }
    }
}
