/*
 * Holds the parsed reply to starting a WeChat H5 payment: Gson fills the status and message and a
 * DatasBean with two strings, mwebUrl and orderNo.
 */
package com.spring.sunflower.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of ApiService.weChatH5Pay, weChatH5ProductPay.
 */
public class WeChatH5Bean {
    /**
     * Null when the reply has no "datas" object.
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
         * Both fields stay null when the reply omits them, so check them before use.
         */
        @SerializedName("mwebUrl")
        public String mwebUrl;
        @SerializedName("orderNo")
        public String orderNo;

        public String getMwebUrl() { return this.mwebUrl; }

        public void setMwebUrl(String mwebUrl) { this.mwebUrl = mwebUrl; }

        public String getOrderNo() { return this.orderNo; }

        public void setOrderNo(String orderNo) { this.orderNo = orderNo; }
    }
}
