/*
 * Handles the result of creating one V2TIMMessage for SystemNoticeActivity. On success it puts the
 * created message and then a pending incoming message into a list, keeps the entries that pass a
 * sender or type filter, turns them into display entities, appends them to the activity's adapter
 * and scrolls to the bottom. It reads activity.otherUserId and writes activity.adapter, so the
 * activity must already have run initView.
 */
package com.spring.sunflower.conversation;

import com.spring.sunflower.bean.CustomMessageBean;
import com.spring.sunflower.bean.MessageCustomEntity;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.chat.view.ConversationUtils;

public final class MessageFetchCallback implements V2TIMValueCallback {
    private final SystemNoticeActivity activity;
    private final V2TIMMessage message;
    private final List<V2TIMMessage> list;

    public MessageFetchCallback(List<V2TIMMessage> list, V2TIMMessage message, SystemNoticeActivity activity) {
        this.list = list;
        this.message = message;
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        V2TIMMessage v2TIMMessage = (V2TIMMessage) data;
        // Order matters here: the newly created message goes in first and the pending message
        // second, so the created entry sits above the message it comes with.
        list.add(v2TIMMessage);
        list.add(message);
        List<MessageCustomEntity> entities = new ArrayList<>();
        for (V2TIMMessage item : list) {
            CustomMessageBean bean = ConversationUtils.parseCustomMessage(item);
            if (bean != null) {
                CustomMessageBean.DataBean beanData = bean.data;
                // Keep messages from the notice sender and local time markers
                if (beanData != null
                        && (Objects.equals(beanData.fromUser.memberId, activity.otherUserId)
                        || Objects.equals(bean.data.msgType, "localTime"))) {
                    MessageCustomEntity entity = ConversationUtils.toMessageEntity(bean, item);
                    if (entity != null) {
                        entities.add(entity);
                    }
                }
            }
        }
        // All kept entries are appended in one call after the loop, then the view jumps to the
        // last row.
        activity.adapter.addData(entities);
        activity.scrollToBottom();
    }

    @Override
    public void onError(int i, String s) {
        // On failure only the code and description are logged; neither message is added.
        activity.log("ErrorCode=" + i + ",desc=" + s);
    }
}
