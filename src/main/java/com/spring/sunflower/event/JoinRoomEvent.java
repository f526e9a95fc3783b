/*
 * Holds a single int room id, which Gson reads and writes under the JSON key "roomId".
 */
package com.spring.sunflower.event;

import com.google.gson.annotations.SerializedName;

public class JoinRoomEvent {
    @SerializedName("roomId")
    public int roomId;

    public int getRoomId() { return this.roomId; }

    public void setRoomId(int roomId) { this.roomId = roomId; }
}
