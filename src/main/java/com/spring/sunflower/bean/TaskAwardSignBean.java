/*
 * Has the same outer shape as the daily award reply, but each record carries desc and createTime
 * where that reply has taskName and updateTime. Gson fills the fields by key and leaves absent
 * ones null.
 */
package com.spring.sunflower.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Answer of ApiService.getSignAwards.
 */
public class TaskAwardSignBean {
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

    /**
     * Each list element is one record. Award stays a String, so summing needs per-item parsing:
     * "5" and "10" parse to 5 and 10 for a total of 15.
     */
    public static class DatasBean {
        @SerializedName("desc")
        public String desc;
        @SerializedName("createTime")
        public String createTime;
        @SerializedName("award")
        public String award;

        public String getDesc() { return this.desc; }

        public void setDesc(String desc) { this.desc = desc; }

        public String getCreateTime() { return this.createTime; }

        public void setCreateTime(String createTime) { this.createTime = createTime; }

        public String getAward() { return this.award; }

        public void setAward(String award) { this.award = award; }
    }
}
