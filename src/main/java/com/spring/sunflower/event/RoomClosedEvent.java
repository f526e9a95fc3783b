/*
 * Holds a room id and a message, both Strings under matching JSON keys; unlike JoinRoomEvent, the
 * room id here is text rather than an int.
 */
package com.spring.sunflower.event;

import com.google.gson.annotations.SerializedName;

public class RoomClosedEvent {
    @SerializedName("roomId")
    public String roomId;
    @SerializedName("message")
    public String message;

    public String getRoomId() { return this.roomId; }

    public void setRoomId(String roomId) { this.roomId = roomId; }

    public String getMessage() { return this.message; }

    public void setMessage(String message) { this.message = message; }
}
