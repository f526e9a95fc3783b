// Stand-in for the Tencent IM SDK's message manager (com.tencent.imsdk.v2.V2TIMMessageManager):
// creates messages, sends them into the in-memory store (MessageStore), pages C2C history, marks
// messages read, and hands a message sent to the logged-in user to the advanced listeners.
package com.tencent.imsdk.v2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMMessageManager {
    private final List<V2TIMAdvancedMsgListener> listeners = new CopyOnWriteArrayList<>();

    V2TIMMessageManager() {
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.remove(listener);
    }

    /**
     * Not an SDK member: part of V2TIMManager.reset, as a new process would have it. A listener
     * followed by a newer one of the same class (added by an earlier Application) is dropped.
     */
    void dropReplacedListeners() {
        java.util.Set<Class<?>> seen = new java.util.HashSet<>();
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (!seen.add(listeners.get(i).getClass())) {
                listeners.remove(i);
            }
        }
    }

    public V2TIMMessage createTextMessage(String text) {
        V2TIMMessage message = new V2TIMMessage();
        message.textElem = new V2TIMTextElem(text);
        return message;
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        V2TIMMessage message = new V2TIMMessage();
        message.customElem = new V2TIMCustomElem(data);
        return message;
    }

    /**
     * Sends a C2C message from the logged-in user to receiver. It is kept in both users'
     * conversations (not with onlineUserOnly, which is never stored); when receiver is the
     * logged-in user, the listeners get it after the callback's onSuccess. Groups are not kept here.
     */
    public String sendMessage(final V2TIMMessage message, String receiver, String groupID, int priority,
                              boolean onlineUserOnly, V2TIMOfflinePushInfo offlinePushInfo,
                              final V2TIMSendCallback<V2TIMMessage> callback) {
        String me = V2TIMManager.getInstance().getLoginUser();
        if (me == null) {
            V2TIMManager.finish(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in", null);
            return message == null ? null : message.msgID;
        }
        if (message == null || message.sender != null || TextUtils.isEmpty(receiver)) {
            V2TIMManager.finish(callback, V2TIMManager.ERR_INVALID_PARAMETERS,
                    message != null && message.sender != null ? "message already sent"
                            : "only C2C messages to a receiver are kept", null);
            return message == null ? null : message.msgID;
        }
        message.seq = MessageStore.nextSeq();
        message.msgID = me + "-" + message.seq;
        message.timestamp = System.currentTimeMillis() / 1000;
        message.sender = me;
        message.receiver = receiver;
        if (!onlineUserOnly) {
            MessageStore.add(me, receiver, message);
            if (!receiver.equals(me)) {
                MessageStore.add(receiver, me, message);
            }
        }
        V2TIMManager.finish(callback, 0, null, message);
        if (receiver.equals(me)) {
            MessageStore.post(new Runnable() {
                @Override
                public void run() {
                    for (V2TIMAdvancedMsgListener listener : listeners) {
                        listener.onRecvNewMessage(message);
                    }
                }
            });
        }
        return message.msgID;
    }

    /**
     * Not an SDK member: the IM service's side of a message that user from (another client, or the
     * server's push) sends to the logged-in user. It is stored unread and handed to the listeners.
     */
    public V2TIMMessage deliver(String from, V2TIMMessage message) {
        final String me = V2TIMManager.getInstance().getLoginUser();
        if (me == null || TextUtils.isEmpty(from) || message == null || message.sender != null) {
            return null;
        }
        message.seq = MessageStore.nextSeq();
        message.msgID = from + "-" + message.seq;
        message.timestamp = System.currentTimeMillis() / 1000;
        message.sender = from;
        message.receiver = me;
        MessageStore.add(me, from, message);
        MessageStore.post(new Runnable() {
            @Override
            public void run() {
                for (V2TIMAdvancedMsgListener listener : listeners) {
                    listener.onRecvNewMessage(message);
                }
            }
        });
        return message;
    }

    /**
     * Up to count messages of the logged-in user's conversation with userID, newest first, starting
     * just before lastMsg (or at the newest message when lastMsg is null).
     */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg,
                                         V2TIMValueCallback<List<V2TIMMessage>> callback) {
        String me = V2TIMManager.getInstance().getLoginUser();
        if (me == null) {
            V2TIMManager.finish(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in", null);
            return;
        }
        if (TextUtils.isEmpty(userID) || count <= 0) {
            V2TIMManager.finish(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "userID or count is invalid", null);
            return;
        }
        List<V2TIMMessage> all = MessageStore.messages(me, userID);
        int end = all.size();
        if (lastMsg != null) {
            int index = all.indexOf(lastMsg);
            end = index >= 0 ? index : 0;
        }
        List<V2TIMMessage> page = new ArrayList<>(all.subList(Math.max(0, end - count), end));
        Collections.reverse(page);
        V2TIMManager.finish(callback, 0, null, page);
    }

    /** Marks read every message the logged-in user received from userID. */
    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        String me = V2TIMManager.getInstance().getLoginUser();
        if (me == null) {
            V2TIMManager.finish(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (TextUtils.isEmpty(userID)) {
            V2TIMManager.finish(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "userID is empty");
            return;
        }
        for (V2TIMMessage message : MessageStore.messages(me, userID)) {
            if (me.equals(message.receiver)) {
                message.read = true;
            }
        }
        V2TIMManager.finish(callback, 0, null);
    }
}
