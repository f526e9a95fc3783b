package core.app.base.presenter;

import com.spring.sunflower.dialog.ChatSendGiftDialog;
import com.spring.sunflower.event.ChatSendGiftEvent;

/**
 * Gives the gift-request popup its request (who asks, which gifts) when it is built.
 */
public class GiftSendListener implements ChatSendGiftDialog.OnSendListener {
    public final ChatSendGiftDialog dialog;
    public final ChatSendGiftEvent event;

    public GiftSendListener(ChatSendGiftDialog dialog, ChatSendGiftEvent event) {
        this.dialog = dialog;
        this.event = event;
    }
}
