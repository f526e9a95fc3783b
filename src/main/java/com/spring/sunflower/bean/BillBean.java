/*
 * Maps the bill reply: status and message strings and a datas array of entries, each with a type,
 * nickname, detail, creation time and coin amount, filled by Gson straight into the public fields.
 */
package com.spring.sunflower.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Answer of ApiService.getBill.
 */
public class BillBean {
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
        /**
         * type is stored as a raw string, and this class does not fix which values it can take.
         */
        @SerializedName("type")
        public String type;
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("detail")
        public String detail;
        /**
         * createTime is a boxed Long, unlike the String createTime in BillListBean, so it is null
         * when the key is missing, and unboxing it to long then throws NullPointerException.
         */
        @SerializedName("createTime")
        public Long createTime;
        @SerializedName("goldCoin")
        public String goldCoin;

        public String getType() { return this.type; }

        public void setType(String type) { this.type = type; }

        public String getNickname() { return this.nickname; }

        public void setNickname(String nickname) { this.nickname = nickname; }

        public String getDetail() { return this.detail; }

        public void setDetail(String detail) { this.detail = detail; }

        public Long getCreateTime() { return this.createTime; }

        public void setCreateTime(Long createTime) { this.createTime = createTime; }

        public String getGoldCoin() { return this.goldCoin; }

        public void setGoldCoin(String goldCoin) { this.goldCoin = goldCoin; }
    }
}
