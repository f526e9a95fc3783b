/*
 * Holds one user id string, which Gson reads and writes under the JSON key "userID".
 */
package com.spring.sunflower.event;

import com.google.gson.annotations.SerializedName;

public class LastChatEvent {
    @SerializedName("userID")
    public String userID;

    public String getUserID() { return this.userID; }

    public void setUserID(String userID) { this.userID = userID; }
}
