/*
 * Reacts to a message sent from the video chat screen. On success it turns the sent message into a
 * MessageCustomEntity, appends it to ChatActivity's shared adapter, scrolls down and posts a
 * LastChatEvent for otherUserId; on error it logs the code and text and toasts a send failure.
 */
package app.chat.view;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.spring.sunflower.bean.MessageCustomEntity;
import com.spring.sunflower.conversation.ChatActivity;
import com.spring.sunflower.conversation.ChatVideoActivity;
import com.spring.sunflower.event.LastChatEvent;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;

import org.greenrobot.eventbus.EventBus;

public class MessageSendCallback implements V2TIMSendCallback {
    public final ChatVideoActivity chatVideoActivity;

    public MessageSendCallback(ChatVideoActivity context) {
        this.chatVideoActivity = context;
    }

    @Override
    public void onProgress(int i) {

    }

    @Override
    public void onError(int i, String s) {
        chatVideoActivity.log("code=" + i + ",desc=" + s);
        ToastUtils.showShort("发送失败");
    }

    @Override
    public void onSuccess(Object o) {
        V2TIMMessage v2TIMMessage = (V2TIMMessage) o;
        BaseQuickAdapter adapter = ChatActivity.adapter;
        MessageCustomEntity entity = ConversationUtils.toMessageEntity(ConversationUtils.parseCustomMessage(v2TIMMessage), v2TIMMessage);
        // If parsing yields no entity or no adapter is set, nothing is appended, but the
        // LastChatEvent below is still posted.
        if (entity != null && adapter != null) {
            adapter.addData(entity);
            ChatActivity.scrollToBottom();
        }
        LastChatEvent lastChatEvent = new LastChatEvent();
        lastChatEvent.setUserID(chatVideoActivity.otherUserId);
        EventBus.getDefault().post(lastChatEvent);
    }
}
