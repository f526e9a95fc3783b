/*
 * Gson-mapped user id plus a conversationIsNull flag. The flag is a primitive boolean, so it reads
 * false when the JSON omits it, and its accessor is named isConversationIsNull.
 */
package com.spring.sunflower.event;

import com.google.gson.annotations.SerializedName;

public class StrangeConversationChangedEvent {
    @SerializedName("userID")
    public String userID;
    @SerializedName("conversationIsNull")
    public boolean conversationIsNull;

    public String getUserID() { return this.userID; }

    public void setUserID(String userID) { this.userID = userID; }

    public boolean isConversationIsNull() { return this.conversationIsNull; }

    public void setConversationIsNull(boolean conversationIsNull) { this.conversationIsNull = conversationIsNull; }
}
