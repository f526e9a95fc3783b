/*
 * Holds one room id string, bound to the JSON key "roomId", with a getter and setter.
 */
package com.spring.sunflower.event;

import com.google.gson.annotations.SerializedName;

public class CallRequestCancelEvent {
    @SerializedName("roomId")
    public String roomId;

    public String getRoomId() { return this.roomId; }

    public void setRoomId(String roomId) { this.roomId = roomId; }
}
