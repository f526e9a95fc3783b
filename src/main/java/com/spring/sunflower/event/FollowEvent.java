/*
 * Holds a user id and whether that user is followed, under the JSON keys "userID" and
 * "hasFollowed"; a missing hasFollowed reads as false.
 */
package com.spring.sunflower.event;

import com.google.gson.annotations.SerializedName;

public class FollowEvent {
    @SerializedName("userID")
    public String userID;
    @SerializedName("hasFollowed")
    public boolean hasFollowed;

    public String getUserID() { return this.userID; }

    public void setUserID(String userID) { this.userID = userID; }

    public boolean isHasFollowed() { return this.hasFollowed; }

    public void setHasFollowed(boolean hasFollowed) { this.hasFollowed = hasFollowed; }
}
