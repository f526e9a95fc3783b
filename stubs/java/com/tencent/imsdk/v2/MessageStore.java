// Part of the Tencent IM stand-in (com.tencent.imsdk.v2): the messages and pins of every user, kept
// in memory for the process in place of Tencent's servers. Each user sees their conversations as
// peer -> messages (oldest first); a message between two users is in both users' conversations, a
// message to oneself once.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class MessageStore {
    static final String C2C_PREFIX = "c2c_";

    private static final Map<String, Map<String, List<V2TIMMessage>>> CONVERSATIONS = new HashMap<>();
    private static final Map<String, Set<String>> PINNED = new HashMap<>();
    private static long lastSeq;

    private MessageStore() {
    }

    /** SDK callbacks arrive on the main thread, after the call that asked for them has returned. */
    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    static synchronized void clear() {
        CONVERSATIONS.clear();
        PINNED.clear();
    }

    static synchronized long nextSeq() {
        return ++lastSeq;
    }

    private static Map<String, List<V2TIMMessage>> conversationsOf(String owner) {
        Map<String, List<V2TIMMessage>> map = CONVERSATIONS.get(owner);
        if (map == null) {
            map = new LinkedHashMap<>();
            CONVERSATIONS.put(owner, map);
        }
        return map;
    }

    static synchronized void add(String owner, String peer, V2TIMMessage message) {
        Map<String, List<V2TIMMessage>> map = conversationsOf(owner);
        List<V2TIMMessage> list = map.get(peer);
        if (list == null) {
            list = new ArrayList<>();
            map.put(peer, list);
        }
        list.add(message);
    }

    static synchronized List<V2TIMMessage> messages(String owner, String peer) {
        List<V2TIMMessage> list = conversationsOf(owner).get(peer);
        return list == null ? new ArrayList<V2TIMMessage>() : new ArrayList<>(list);
    }

    static synchronized List<String> peers(String owner) {
        return new ArrayList<>(conversationsOf(owner).keySet());
    }

    static synchronized boolean remove(String owner, String peer) {
        setPinned(owner, peer, false);
        return conversationsOf(owner).remove(peer) != null;
    }

    static synchronized boolean isPinned(String owner, String peer) {
        Set<String> pins = PINNED.get(owner);
        return pins != null && pins.contains(peer);
    }

    static synchronized void setPinned(String owner, String peer, boolean pinned) {
        Set<String> pins = PINNED.get(owner);
        if (pins == null) {
            pins = new HashSet<>();
            PINNED.put(owner, pins);
        }
        if (pinned) {
            pins.add(peer);
        } else {
            pins.remove(peer);
        }
    }

    /** Messages the owner received from peer and has not marked read. */
    static synchronized int unreadCount(String owner, String peer) {
        int count = 0;
        for (V2TIMMessage message : messages(owner, peer)) {
            if (!message.read && owner.equals(message.receiver)) {
                count++;
            }
        }
        return count;
    }

    /** The peer named by a C2C conversation ID ("c2c_" + userID), or null for any other ID. */
    static String peerOf(String conversationID) {
        if (conversationID == null || !conversationID.startsWith(C2C_PREFIX)
                || conversationID.length() == C2C_PREFIX.length()) {
            return null;
        }
        return conversationID.substring(C2C_PREFIX.length());
    }
}
