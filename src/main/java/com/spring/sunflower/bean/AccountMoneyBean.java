/*
 * Gson model of the account money answer. It uses the same status, message and datas envelope, and
 * DatasBean carries an amount plus an account and a real name. The JSON keys are fixed by
 * @SerializedName, so Java fields can be renamed without changing what is read.
 */
package com.spring.sunflower.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of ApiService.getAccountMoney.
 */
public class AccountMoneyBean {
    /**
     * Null when the answer has no datas object.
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
         * Kept as a String. A caller that needs arithmetic must parse it, and must handle null
         * when the key is absent.
         */
        @SerializedName("amount")
        public String amount;
        @SerializedName("account")
        public String account;
        @SerializedName("realName")
        public String realName;

        public String getAmount() { return this.amount; }

        public void setAmount(String amount) { this.amount = amount; }

        public String getAccount() { return this.account; }

        public void setAccount(String account) { this.account = account; }

        public String getRealName() { return this.realName; }

        public void setRealName(String realName) { this.realName = realName; }
    }
}
