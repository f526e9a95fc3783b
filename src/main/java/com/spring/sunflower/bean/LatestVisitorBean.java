/*
 * Gson model of a visitor list response: status and message, plus a datas list of visitors with
 * member id, nickname, photo and creation time. Every entry field is a String that Gson fills from
 * its matching key and leaves null when the key is absent.
 */
package com.spring.sunflower.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Answer of ApiService.getVisitorList.
 */
public class LatestVisitorBean {
    /**
     * Null, not an empty list, when the response omits datas.
     */
    @SerializedName("datas")
    public List<DatasBean> datas;
    @SerializedName("message")
    public String message;
    @SerializedName("status")
    public String status;

    public List<DatasBean> getDatas() { return this.datas; }

    public void setDatas(List<DatasBean> datas) { this.datas = datas; }

    public String getMessage() { return this.message; }

    public void setMessage(String message) { this.message = message; }

    public String getStatus() { return this.status; }

    public void setStatus(String status) { this.status = status; }

    public static class DatasBean {
        @SerializedName("memberId")
        public String memberId;
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("photo")
        public String photo;
        /**
         * A string here, unlike the Long in the gift and video-chat income rows; its format is not
         * checked in this class.
         */
        @SerializedName("createTime")
        public String createTime;

        public String getMemberId() { return this.memberId; }

        public void setMemberId(String memberId) { this.memberId = memberId; }

        public String getNickname() { return this.nickname; }

        public void setNickname(String nickname) { this.nickname = nickname; }

        public String getPhoto() { return this.photo; }

        public void setPhoto(String photo) { this.photo = photo; }

        public String getCreateTime() { return this.createTime; }

        public void setCreateTime(String createTime) { this.createTime = createTime; }
    }
}
