/*
 * Gson model shared by three login responses: status and message, plus a datas object describing
 * the signed-in account, which mixes credentials, profile details and account flags. Every nested
 * field is a String, so flags and amounts arrive as text that callers compare or parse. Gson fills
 * the public fields by key and leaves any missing key null.
 */
package com.spring.sunflower.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of ApiService.loginByAuthCode, loginByToken, checkLogin.
 */
public class LoginByAuthCodeBean {
    /**
     * Null if the response omits datas, so callers check it before reading any credential.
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
        @SerializedName("id")
        public String id;
        /**
         * Three separate credential strings (token, sig and ticket) arrive side by side, and each
         * is stored exactly as the JSON gives it.
         */
        @SerializedName("token")
        public String token;
        @SerializedName("sig")
        public String sig;
        @SerializedName("nickname")
        public String nickname;
        /**
         * Separate from nickname; both may be present, and this class does not choose between
         * them.
         */
        @SerializedName("nicknameWomen")
        public String nicknameWomen;
        @SerializedName("sex")
        public String sex;
        @SerializedName("type")
        public String type;
        @SerializedName("photo")
        public String photo;
        /**
         * A string flag, not a boolean, so test it with equals against the server's text and guard
         * against null.
         */
        @SerializedName("isVip")
        public String isVip;
        @SerializedName("mobile")
        public String mobile;
        /**
         * Wealth as text; parse it before arithmetic, and expect null or non-numeric input.
         */
        @SerializedName("wealth")
        public String wealth;
        /**
         * Also a string flag, needing the same null and equals care as isVip.
         */
        @SerializedName("todayRegister")
        public String todayRegister;
        @SerializedName("ticket")
        public String ticket;

        public String getId() { return this.id; }

        public void setId(String id) { this.id = id; }

        public String getToken() { return this.token; }

        public void setToken(String token) { this.token = token; }

        public String getSig() { return this.sig; }

        public void setSig(String sig) { this.sig = sig; }

        public String getNickname() { return this.nickname; }

        public void setNickname(String nickname) { this.nickname = nickname; }

        public String getNicknameWomen() { return this.nicknameWomen; }

        public void setNicknameWomen(String nicknameWomen) { this.nicknameWomen = nicknameWomen; }

        public String getSex() { return this.sex; }

        public void setSex(String sex) { this.sex = sex; }

        public String getType() { return this.type; }

        public void setType(String type) { this.type = type; }

        public String getPhoto() { return this.photo; }

        public void setPhoto(String photo) { this.photo = photo; }

        public String getIsVip() { return this.isVip; }

        public void setIsVip(String isVip) { this.isVip = isVip; }

        public String getMobile() { return this.mobile; }

        public void setMobile(String mobile) { this.mobile = mobile; }

        public String getWealth() { return this.wealth; }

        public void setWealth(String wealth) { this.wealth = wealth; }

        public String getTodayRegister() { return this.todayRegister; }

        public void setTodayRegister(String todayRegister) { this.todayRegister = todayRegister; }

        public String getTicket() { return this.ticket; }

        public void setTicket(String ticket) { this.ticket = ticket; }
    }
}
