/*
 * Maps the blacklist reply: status and message strings plus a datas array, each element carrying a
 * member id, nickname and photo.
 */
package com.spring.sunflower.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Answer of ApiService.getBlackList.
 */
public class BlackListBean {
    /**
     * Null when the reply lacks datas and empty when it sends [], so iterate only after a null
     * check.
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
        /**
         * blackMemberId is the only identifier field in an entry, and nickname and photo are plain
         * strings that stay null when their keys are absent.
         */
        @SerializedName("blackMemberId")
        public String blackMemberId;
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("photo")
        public String photo;

        public String getBlackMemberId() { return this.blackMemberId; }

        public void setBlackMemberId(String blackMemberId) { this.blackMemberId = blackMemberId; }

        public String getNickname() { return this.nickname; }

        public void setNickname(String nickname) { this.nickname = nickname; }

        public String getPhoto() { return this.photo; }

        public void setPhoto(String photo) { this.photo = photo; }
    }
}
