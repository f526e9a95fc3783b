/*
 * Pairs a user id with a pinned flag, both mapped by Gson under their field names; because the
 * flag is primitive, a missing "pinned" key leaves it false.
 */
package com.spring.sunflower.event;

import com.google.gson.annotations.SerializedName;

public class PinnedConversationEvent {
    @SerializedName("userID")
    public String userID;
    @SerializedName("pinned")
    public boolean pinned;

    public String getUserID() { return this.userID; }

    public void setUserID(String userID) { this.userID = userID; }

    public boolean isPinned() { return this.pinned; }

    public void setPinned(boolean pinned) { this.pinned = pinned; }
}
