/*
 * Holds the parsed reply to a payment-result query: an outer status and message, and a DatasBean
 * carrying its own status.
 */
package com.spring.sunflower.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of ApiService.payResult.
 */
public class WeChatH5PayResultBean {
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

    /**
     * This inner status is read from datas.status, a different key path from the outer envelope
     * status; calling getStatus() on the wrong object gives the other value.
     */
    public static class DatasBean {
        @SerializedName("status")
        public String status;

        public String getStatus() { return this.status; }

        public void setStatus(String status) { this.status = status; }
    }
}
