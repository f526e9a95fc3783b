// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): one C2C conversation of the logged-in
// user, read from the stand-in's store when the list is fetched. There are no profiles here, so the
// shown name is the user ID. The served 5.1.62 lacks isPinned; the app calls it, so it is here.
package com.tencent.imsdk.v2;

public class V2TIMConversation {
    private final String userID;
    private final V2TIMMessage lastMessage;
    private final int unreadCount;
    private final boolean pinned;

    V2TIMConversation(String userID, V2TIMMessage lastMessage, int unreadCount, boolean pinned) {
        this.userID = userID;
        this.lastMessage = lastMessage;
        this.unreadCount = unreadCount;
        this.pinned = pinned;
    }

    public String getConversationID() {
        return MessageStore.C2C_PREFIX + userID;
    }

    public String getUserID() {
        return userID;
    }

    public String getShowName() {
        return userID;
    }

    /** No profiles here, so there is no face URL. */
    public String getFaceUrl() {
        return null;
    }

    /** Drafts are not kept here. */
    public String getDraftText() {
        return null;
    }

    public V2TIMMessage getLastMessage() {
        return lastMessage;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public boolean isPinned() {
        return pinned;
    }
}
