/*
 * Maps a status reply with three flags under datas: authenticate, personalInfo and mobile. Gson
 * fills each flag from its JSON boolean and leaves it null when the key is absent.
 */
package com.spring.sunflower.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of ApiService.getFaceVerifyInfo.
 */
public class CheckApplyFaceVerifyBean {
    /**
     * Null if the reply carries no datas object, so check it before reading any flag.
     */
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

    public static class DatasBean {
        /**
         * The flags are boxed Boolean and so have three states. Unboxing a null one in an if
         * throws NullPointerException, while Boolean.TRUE.equals(flag) treats null as false.
         */
        @SerializedName("authenticate")
        public Boolean authenticate;
        @SerializedName("personalInfo")
        public Boolean personalInfo;
        @SerializedName("mobile")
        public Boolean mobile;

        public Boolean getAuthenticate() { return this.authenticate; }

        public void setAuthenticate(Boolean authenticate) { this.authenticate = authenticate; }

        public Boolean getPersonalInfo() { return this.personalInfo; }

        public void setPersonalInfo(Boolean personalInfo) { this.personalInfo = personalInfo; }

        public Boolean getMobile() { return this.mobile; }

        public void setMobile(Boolean mobile) { this.mobile = mobile; }
    }
}
