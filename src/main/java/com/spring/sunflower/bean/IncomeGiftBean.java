/*
 * Gson model of an income list response: status and message, plus a datas list of rows giving the
 * sender nickname, gift name, count, creation time and amount. Gson fills the public fields by
 * their serialized keys and leaves missing keys null.
 */
package com.spring.sunflower.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Answer of ApiService.getGiftIncome.
 */
public class IncomeGiftBean {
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
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("giftName")
        public String giftName;
        /**
         * Gift count as a string; parse it before summing, and expect null when it is absent.
         */
        @SerializedName("number")
        public String number;
        /**
         * A boxed Long, so a row with no createTime yields null, and unboxing it into a long
         * without a check throws NullPointerException.
         */
        @SerializedName("createTime")
        public Long createTime;
        /**
         * Amount stays a string and is not parsed here.
         */
        @SerializedName("amount")
        public String amount;

        public String getNickname() { return this.nickname; }

        public void setNickname(String nickname) { this.nickname = nickname; }

        public String getGiftName() { return this.giftName; }

        public void setGiftName(String giftName) { this.giftName = giftName; }

        public String getNumber() { return this.number; }

        public void setNumber(String number) { this.number = number; }

        public Long getCreateTime() { return this.createTime; }

        public void setCreateTime(Long createTime) { this.createTime = createTime; }

        public String getAmount() { return this.amount; }

        public void setAmount(String amount) { this.amount = amount; }
    }
}
