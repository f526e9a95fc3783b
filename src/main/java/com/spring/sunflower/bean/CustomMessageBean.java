/*
 * Holds the JSON of an IM message's custom payload as Gson fills it: a top-level type string, plus
 * a nested data object that names a message subtype and the sending and receiving users. Gson
 * writes the public fields directly by their serialized keys, so the getters and setters are only
 * for calling code.
 */
package com.spring.sunflower.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The custom data of an IM message as ConversationUtils reads it.
 */
public class CustomMessageBean {
    @SerializedName("type")
    public String type;
    /**
     * Null when the payload has no data key, so callers must check it before reading either user.
     */
    @SerializedName("data")
    public DataBean data;

    public String getType() { return this.type; }

    public void setType(String type) { this.type = type; }

    public DataBean getData() { return this.data; }

    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        @SerializedName("msgType")
        public String msgType;
        @SerializedName("fromUser")
        public UserBean fromUser;
        @SerializedName("toUser")
        public UserBean toUser;

        public String getMsgType() { return this.msgType; }

        public void setMsgType(String msgType) { this.msgType = msgType; }

        public UserBean getFromUser() { return this.fromUser; }

        public void setFromUser(UserBean fromUser) { this.fromUser = fromUser; }

        public UserBean getToUser() { return this.toUser; }

        public void setToUser(UserBean toUser) { this.toUser = toUser; }

        /**
         * One shape serves both fromUser and toUser; any key absent from the JSON leaves its field
         * null.
         */
        public static class UserBean {
            @SerializedName("memberId")
            public String memberId;
            @SerializedName("nickname")
            public String nickname;
            @SerializedName("photo")
            public String photo;

            public String getMemberId() { return this.memberId; }

            public void setMemberId(String memberId) { this.memberId = memberId; }

            public String getNickname() { return this.nickname; }

            public void setNickname(String nickname) { this.nickname = nickname; }

            public String getPhoto() { return this.photo; }

            public void setPhoto(String photo) { this.photo = photo; }
        }
    }
}
