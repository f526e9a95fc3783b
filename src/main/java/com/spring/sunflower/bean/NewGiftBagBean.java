/*
 * Gson model shared by the responses to fetching and to receiving the new-user gift bag: status
 * and message, plus a datas object holding coupon and goldCoin amounts as strings.
 */
package com.spring.sunflower.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of ApiService.getNewGiftBag, receiveNewGiftBag.
 */
public class NewGiftBagBean {
    /**
     * Null when datas is missing; both calls share this class, so handle that case for either.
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
        @SerializedName("coupon")
        public String coupon;
        /**
         * Gold coin amount as text; parse it to a number before any arithmetic.
         */
        @SerializedName("goldCoin")
        public String goldCoin;

        public String getCoupon() { return this.coupon; }

        public void setCoupon(String coupon) { this.coupon = coupon; }

        public String getGoldCoin() { return this.goldCoin; }

        public void setGoldCoin(String goldCoin) { this.goldCoin = goldCoin; }
    }
}
