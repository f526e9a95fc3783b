/*
 * Lists award records from getTaskAwards. Each DatasBean names the task, the update time and the
 * award, all as strings exactly as sent. Nothing here sorts or groups them, so list order is the
 * JSON array order.
 */
package com.spring.sunflower.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Answer of ApiService.getTaskAwards.
 */
public class TaskAwardDailyBean {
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
        @SerializedName("taskName")
        public String taskName;
        /**
         * Time kept as raw text; this type does no date parsing or time-zone handling.
         */
        @SerializedName("updateTime")
        public String updateTime;
        /**
         * Text, so totals need per-item parsing; a null or non-digit value makes Integer.parseInt
         * throw.
         */
        @SerializedName("award")
        public String award;

        public String getTaskName() { return this.taskName; }

        public void setTaskName(String taskName) { this.taskName = taskName; }

        public String getUpdateTime() { return this.updateTime; }

        public void setUpdateTime(String updateTime) { this.updateTime = updateTime; }

        public String getAward() { return this.award; }

        public void setAward(String award) { this.award = award; }
    }
}
