/*
 * Gson model of a visitor-count response: status and message, plus a single datas object holding
 * total, yesterday and today counts. The counts are strings, so callers parse them and must handle
 * null when the JSON omits a key or the whole datas object.
 */
package com.spring.sunflower.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of ApiService.getLatestVisitorNum.
 */
public class LatestVisitorNumBean {
    /**
     * A single object rather than the list the visitor list response uses; null if absent.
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
         * The counts are not checked against each other here, so callers cannot rely on any sum
         * holding.
         */
        @SerializedName("totalCount")
        public String totalCount;
        @SerializedName("yesterdayCount")
        public String yesterdayCount;
        @SerializedName("todayCount")
        public String todayCount;

        public String getTotalCount() { return this.totalCount; }

        public void setTotalCount(String totalCount) { this.totalCount = totalCount; }

        public String getYesterdayCount() { return this.yesterdayCount; }

        public void setYesterdayCount(String yesterdayCount) { this.yesterdayCount = yesterdayCount; }

        public String getTodayCount() { return this.todayCount; }

        public void setTodayCount(String todayCount) { this.todayCount = todayCount; }
    }
}
