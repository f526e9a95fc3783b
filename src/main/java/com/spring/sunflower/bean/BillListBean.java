/*
 * Maps a lighter bill list reply whose entries carry only a coin amount and a creation time, both
 * as strings, alongside the usual status and message.
 */
package com.spring.sunflower.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Answer of ApiService.getBillList.
 */
public class BillListBean {
    @SerializedName("datas")
    public List<Data> datas;
    @SerializedName("message")
    public String message;
    @SerializedName("status")
    public String status;

    public List<Data> getDatas() { return this.datas; }

    public void setDatas(List<Data> datas) { this.datas = datas; }

    public String getMessage() { return this.message; }

    public void setMessage(String message) { this.message = message; }

    public String getStatus() { return this.status; }

    public void setStatus(String status) { this.status = status; }

    public static class Data {
        @SerializedName("goldCoin")
        public String goldCoin;
        /**
         * createTime is a String here, so a numeric JSON timestamp arrives as its digit text and
         * must be parsed before it can be formatted as a date, while BillBean reads the same key
         * as a Long.
         */
        @SerializedName("createTime")
        public String createTime;

        public String getGoldCoin() { return this.goldCoin; }

        public void setGoldCoin(String goldCoin) { this.goldCoin = goldCoin; }

        public String getCreateTime() { return this.createTime; }

        public void setCreateTime(String createTime) { this.createTime = createTime; }
    }
}
