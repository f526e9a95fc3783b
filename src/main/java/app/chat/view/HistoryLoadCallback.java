/*
 * Handles a page of older chat history for ChatActivity: it records the page's first and last
 * messages on the activity, converts the page to MessageCustomEntity items, inserts them at the
 * top of the shared adapter and ends any running load-more on refreshLayout.
 */
package app.chat.view;

import com.blankj.utilcode.util.ToastUtils;
import com.spring.sunflower.bean.MessageCustomEntity;
import com.spring.sunflower.conversation.ChatActivity;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.List;

public class HistoryLoadCallback implements V2TIMValueCallback {
    public final ChatActivity chatActivity;
    public final V2TIMMessage message;

    public HistoryLoadCallback(ChatActivity chatActivity, V2TIMMessage message) {
        this.chatActivity = chatActivity;
        this.message = message;
    }

    @Override
    public void onError(int i, String s) {
        // An error ends any running load-more before the toast with the code and message, so the
        // loading state is not left open.
        if (chatActivity.refreshLayout.isLoading()) {
            chatActivity.refreshLayout.finishLoadMore();
        }
        ToastUtils.showShort("获取失败code:" + i + ",msg=" + s);
    }

    @Override
    public void onSuccess(Object o) {
        List<V2TIMMessage> v2TIMMessages = (List<V2TIMMessage>) o;
        if (v2TIMMessages.size() > 0) {
            // For a page [m0, m1, m2], lastMessage becomes m2 and latestMessage becomes m0; every
            // message's custom element data is read and logged, so each message must carry a
            // custom element.
            chatActivity.lastMessage = v2TIMMessages.get(v2TIMMessages.size() - 1);
            chatActivity.latestMessage = v2TIMMessages.get(0);
            byte[] content = chatActivity.lastMessage.getCustomElem().getData();
            String result = new String(content);
            chatActivity.log("contentxxxx=" + result);
            for (int i = 0; i < v2TIMMessages.size(); i++) {

                content = v2TIMMessages.get(i).getCustomElem().getData();
                result = new String(content);
                chatActivity.log("content==" + result);
            }
            // Conversion runs with true as its third argument, the same value NewMessageCallback
            // passes when it inserts at the top instead of appending.
            List<MessageCustomEntity> entities = ChatActivity.convertMessages(chatActivity, v2TIMMessages, true);

            for (int i = 0; i < entities.size(); i++) {
                result = entities.get(i).getContent();
                chatActivity.log("content=" + result);
            }
            if (ChatActivity.adapter == null) {
                chatActivity.log("mAdapter is null");
            } else {
                chatActivity.log("mAdapter is not null");
            }
            if (ChatActivity.adapter != null) ChatActivity.adapter.addData(0, entities);
            // A null message given at construction makes the list scroll to the bottom after the
            // insert; when a message is set, no scroll is requested.
            if (message == null) {
                ChatActivity.scrollToBottom();
            }
            if (chatActivity.refreshLayout.isLoading()) {
                chatActivity.refreshLayout.finishLoadMore();
            }
        } else if (chatActivity.refreshLayout.isLoading()) {
            chatActivity.refreshLayout.finishLoadMore();
        }
    }
}
