package app.chat.view;

import com.spring.sunflower.bean.MessageCustomEntity;
import com.spring.sunflower.conversation.ChatActivity;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.List;

/**
 * Receives a batch of messages for ChatActivity. With scrollToBottom the entities go to adapter.addData
 * and the list scrolls down; otherwise they go to adapter.addData at position 0.
 */
public class NewMessageCallback implements V2TIMValueCallback {
    public final ChatActivity chatActivity;
    public final boolean scrollToBottom;

    public NewMessageCallback(ChatActivity chatActivity, boolean scrollToBottom) {
        this.chatActivity = chatActivity;
        this.scrollToBottom = scrollToBottom;
    }

    @Override
    public void onError(int i, String s) {

    }

    @Override
    public void onSuccess(Object o) {
        List<V2TIMMessage> v2TIMMessages = (List<V2TIMMessage>) o;
        chatActivity.log("v2TIMMessages===" + v2TIMMessages.size());
        if (v2TIMMessages.size() > 0) {
            // latestMessage is set to the last message of the batch, for example m2 of [m0, m1,
            // m2], whereas HistoryLoadCallback stores the first message of its page there.
            chatActivity.latestMessage = v2TIMMessages.get(v2TIMMessages.size() - 1);
            byte[] content;
            String result;
            // Each message's custom element data is read for logging, so every message in the
            // batch must carry a custom element.
            for (int i = 0; i < v2TIMMessages.size(); i++) {
                content = v2TIMMessages.get(i).getCustomElem().getData();
                result = new String(content);
                chatActivity.log("content==" + result);
            }
            // convertMessages gets !scrollToBottom: false when appending, and true when inserting
            // at the top, the same true that HistoryLoadCallback uses for its top insert.
            List<MessageCustomEntity> entities = ChatActivity.convertMessages(chatActivity, v2TIMMessages, !scrollToBottom);
            if (ChatActivity.adapter == null) {
                chatActivity.log("mAdapter is null");
            } else {
                chatActivity.log("mAdapter is not null");
            }
            if (ChatActivity.adapter != null && scrollToBottom) {
                ChatActivity.adapter.addData(entities);
                ChatActivity.scrollToBottom();
            } else if (ChatActivity.adapter != null) ChatActivity.adapter.addData(0, entities);
            // Load-more is ended after the insert in either mode.
            if (chatActivity.refreshLayout.isLoading()) {
                chatActivity.refreshLayout.finishLoadMore();
            }
            // Only a non-empty batch marks the peer's one-to-one conversation as read, with a
            // MarkReadCallback that holds this callback; an empty batch only ends load-more.
            V2TIMManager.getMessageManager().markC2CMessageAsRead(ChatActivity.peerUserId, new MarkReadCallback(this));
        } else if (chatActivity.refreshLayout.isLoading()) {
            chatActivity.refreshLayout.finishLoadMore();
        }
    }
}
