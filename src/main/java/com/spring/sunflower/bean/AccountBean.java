/*
 * Gson model of the account answer. The envelope carries status and message next to a datas
 * object, and DatasBean holds the balance and award figures. Gson fills each field from its
 * @SerializedName key, so keys absent from the JSON leave fields null. All values are Strings, so
 * callers must parse numbers themselves.
 */
package com.spring.sunflower.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of ApiService.getAccount.
 */
public class AccountBean {
    /**
     * Null when the answer has no datas object, so check it before reading any figure.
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

    /**
     * Figures stay exactly as the server sends them; nothing here parses or formats them. Gson
     * also reads a JSON number into these String fields.
     */
    public static class DatasBean {
        @SerializedName("money")
        public String money;
        @SerializedName("taskDailyAward")
        public String taskDailyAward;
        @SerializedName("taskNewbieAward")
        public String taskNewbieAward;
        /**
         * The JSON key is fixed by the annotation, so renaming the Java field does not change what
         * is read.
         */
        @SerializedName("signInAward")
        public String signInAward;
        @SerializedName("integral")
        public String integral;

        public String getMoney() { return this.money; }

        public void setMoney(String money) { this.money = money; }

        public String getTaskDailyAward() { return this.taskDailyAward; }

        public void setTaskDailyAward(String taskDailyAward) { this.taskDailyAward = taskDailyAward; }

        public String getTaskNewbieAward() { return this.taskNewbieAward; }

        public void setTaskNewbieAward(String taskNewbieAward) { this.taskNewbieAward = taskNewbieAward; }

        public String getSignInAward() { return this.signInAward; }

        public void setSignInAward(String signInAward) { this.signInAward = signInAward; }

        public String getIntegral() { return this.integral; }

        public void setIntegral(String integral) { this.integral = integral; }
    }
}
