/*
 * Gson model of a chat application or invitation response: status and message, plus a datas object
 * naming the sender, with nickname and photo, and a room id. Unlike most of the other beans, the
 * nested class is named Datas rather than DatasBean.
 */
package com.spring.sunflower.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of ApiService.applyChat, inviteChat.
 */
public class LiveApplyChatBean {
    @SerializedName("datas")
    public Datas datas;
    @SerializedName("message")
    public String message;
    @SerializedName("status")
    public String status;

    public Datas getDatas() { return this.datas; }

    public void setDatas(Datas datas) { this.datas = datas; }

    public String getMessage() { return this.message; }

    public void setMessage(String message) { this.message = message; }

    public String getStatus() { return this.status; }

    public void setStatus(String status) { this.status = status; }

    public static class Datas {
        /**
         * Sender is held as a string, so comparing it with another id needs equals, not ==.
         */
        @SerializedName("sender")
        public String sender;
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("photo")
        public String photo;
        /**
         * Room id as text; it is null when the response lacks it, so check it before use.
         */
        @SerializedName("roomId")
        public String roomId;

        public String getSender() { return this.sender; }

        public void setSender(String sender) { this.sender = sender; }

        public String getNickname() { return this.nickname; }

        public void setNickname(String nickname) { this.nickname = nickname; }

        public String getPhoto() { return this.photo; }

        public void setPhoto(String photo) { this.photo = photo; }

        public String getRoomId() { return this.roomId; }

        public void setRoomId(String roomId) { this.roomId = roomId; }
    }
}
