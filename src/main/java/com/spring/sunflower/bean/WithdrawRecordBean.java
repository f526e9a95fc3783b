/*
 * Holds the parsed list of withdrawal records: each DatasBean under "datas" has a status, an
 * amount and a createTime.
 */
package com.spring.sunflower.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Answer of ApiService.getWithdrawRecords.
 */
public class WithdrawRecordBean {
    /**
     * An empty JSON array gives an empty list; a missing or null "datas" leaves it null.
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
        @SerializedName("status")
        public String status;
        /**
         * The one numeric field, boxed as Long: it is null when the key is absent, and unboxing
         * that null into a long throws NullPointerException. amount stays a String, so sums need a
         * parse.
         */
        @SerializedName("createTime")
        public Long createTime;
        @SerializedName("amount")
        public String amount;

        public String getStatus() { return this.status; }

        public void setStatus(String status) { this.status = status; }

        public Long getCreateTime() { return this.createTime; }

        public void setCreateTime(Long createTime) { this.createTime = createTime; }

        public String getAmount() { return this.amount; }

        public void setAmount(String amount) { this.amount = amount; }
    }
}
