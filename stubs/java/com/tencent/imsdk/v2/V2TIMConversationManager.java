// Stand-in for the Tencent IM SDK's conversation manager
// (com.tencent.imsdk.v2.V2TIMConversationManager): the logged-in user's conversations, unread
// counts, last messages and pins, all read from the stand-in's in-memory store (MessageStore).
// The served 5.1.62 lacks getTotalUnreadMessageCount; the app calls it, so it is here.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class V2TIMConversationManager {
    V2TIMConversationManager() {
    }

    /**
     * The conversations that hold messages, pinned ones first, then the one with the newest message
     * first; nextSeq is the position to start at (0 for the first page).
     */
    public void getConversationList(long nextSeq, int count,
                                    V2TIMValueCallback<V2TIMConversationResult> callback) {
        String me = V2TIMManager.getInstance().getLoginUser();
        if (me == null) {
            V2TIMManager.finish(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in", null);
            return;
        }
        if (nextSeq < 0 || count <= 0) {
            V2TIMManager.finish(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "nextSeq or count is invalid", null);
            return;
        }
        List<V2TIMConversation> all = conversationsOf(me);
        int from = (int) Math.min(nextSeq, all.size());
        int to = Math.min(all.size(), from + count);
        // This result carries no next cursor and no finished flag, unlike the SDK's
        // V2TIMConversationResult, which has getNextSeq and isFinished. A caller must work out the
        // next start position and the end of the list itself.
        List<V2TIMConversation> page = new ArrayList<>(all.subList(from, to));
        V2TIMManager.finish(callback, 0, null, new V2TIMConversationResult(page));
    }

    public void getTotalUnreadMessageCount(V2TIMValueCallback<Long> callback) {
        String me = V2TIMManager.getInstance().getLoginUser();
        if (me == null) {
            V2TIMManager.finish(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in", null);
            return;
        }
        long total = 0;
        for (String peer : MessageStore.peers(me)) {
            total += MessageStore.unreadCount(me, peer);
        }
        V2TIMManager.finish(callback, 0, null, total);
    }

    public void pinConversation(String conversationID, boolean isPinned, V2TIMCallback callback) {
        String me = V2TIMManager.getInstance().getLoginUser();
        if (me == null) {
            V2TIMManager.finish(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        String peer = MessageStore.peerOf(conversationID);
        if (peer == null) {
            V2TIMManager.finish(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "not a C2C conversation ID");
            return;
        }
        MessageStore.setPinned(me, peer, isPinned);
        V2TIMManager.finish(callback, 0, null);
    }

    /** Removes the conversation and its messages from the logged-in user's side only. */
    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        String me = V2TIMManager.getInstance().getLoginUser();
        if (me == null) {
            V2TIMManager.finish(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        String peer = MessageStore.peerOf(conversationID);
        if (peer == null) {
            V2TIMManager.finish(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "not a C2C conversation ID");
            return;
        }
        MessageStore.remove(me, peer);
        V2TIMManager.finish(callback, 0, null);
    }

    private static List<V2TIMConversation> conversationsOf(String me) {
        List<V2TIMConversation> list = new ArrayList<>();
        for (String peer : MessageStore.peers(me)) {
            List<V2TIMMessage> messages = MessageStore.messages(me, peer);
            if (messages.isEmpty()) {
                continue;
            }
            list.add(new V2TIMConversation(peer, messages.get(messages.size() - 1),
                    MessageStore.unreadCount(me, peer), MessageStore.isPinned(me, peer)));
        }
        Collections.sort(list, new Comparator<V2TIMConversation>() {
            @Override
            public int compare(V2TIMConversation a, V2TIMConversation b) {
                if (a.isPinned() != b.isPinned()) {
                    return a.isPinned() ? -1 : 1;
                }
                return Long.compare(b.getLastMessage().seq, a.getLastMessage().seq);
            }
        });
        return list;
    }
}
