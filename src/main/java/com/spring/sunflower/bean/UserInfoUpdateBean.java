/*
 * Maps the reply to a user-info update. DatasBean returns the photo URL and the voice signature
 * URL with its duration, and pairs the photo and the voice signature each with a verify flag. Only
 * DatasBean is Serializable, so it can go through Java serialization on its own while the outer
 * reply cannot.
 */
package com.spring.sunflower.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer of ApiService.updateUserInfo.
 */
public class UserInfoUpdateBean {
    @SerializedName("datas")
    public DatasBean datas;
    @SerializedName("message")
    public String message;
    @SerializedName("status")
    public String status;

    public DatasBean getDatas() { return this.datas; }

    public void setDatas(DatasBean datas) { this.datas = datas; }

    public String getMessage() { return this.message; }

    public void setMessage(String message) { this.message = message; }

    public String getStatus() { return this.status; }

    public void setStatus(String status) { this.status = status; }

    public static class DatasBean implements Serializable {
        @SerializedName("photo")
        public String photo;
        /**
         * A boxed Boolean with three states: true, false, or null when the key is absent. if
         * (getPhotoHasVerify()) throws NullPointerException on null, while
         * Boolean.TRUE.equals(getPhotoHasVerify()) treats null as false.
         */
        @SerializedName("photoHasVerify")
        public Boolean photoHasVerify;
        @SerializedName("voiceSignatureUrl")
        public String voiceSignatureUrl;
        /**
         * The same three-state Boolean as photoHasVerify; guard the null case the same way.
         */
        @SerializedName("voiceSignatureHasVerify")
        public Boolean voiceSignatureHasVerify;
        /**
         * Duration as text; parse it before numeric use, e.g. Integer.parseInt("15") gives 15.
         * This type does not fix the unit.
         */
        @SerializedName("voiceSignatureDuration")
        public String voiceSignatureDuration;

        public String getPhoto() { return this.photo; }

        public void setPhoto(String photo) { this.photo = photo; }

        public Boolean getPhotoHasVerify() { return this.photoHasVerify; }

        public void setPhotoHasVerify(Boolean photoHasVerify) { this.photoHasVerify = photoHasVerify; }

        public String getVoiceSignatureUrl() { return this.voiceSignatureUrl; }

        public void setVoiceSignatureUrl(String voiceSignatureUrl) { this.voiceSignatureUrl = voiceSignatureUrl; }

        public Boolean getVoiceSignatureHasVerify() { return this.voiceSignatureHasVerify; }

        public void setVoiceSignatureHasVerify(Boolean voiceSignatureHasVerify) { this.voiceSignatureHasVerify = voiceSignatureHasVerify; }

        public String getVoiceSignatureDuration() { return this.voiceSignatureDuration; }

        public void setVoiceSignatureDuration(String voiceSignatureDuration) { this.voiceSignatureDuration = voiceSignatureDuration; }
    }
}
