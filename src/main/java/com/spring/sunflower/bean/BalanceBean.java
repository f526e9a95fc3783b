/*
 * Gson maps the balance reply into this class: status and message stay strings, and datas becomes
 * a list of Data entries. Each entry holds an id, a coin amount, a money amount, a firstValid
 * string and a checked boolean. Gson writes the public fields by reflection, bypassing the
 * setters, and ignores JSON keys that have no matching field.
 */
package com.spring.sunflower.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Answer of ApiService.balance.
 */
public class BalanceBean {
    @SerializedName("datas")
    public List<Data> datas;
    @SerializedName("message")
    public String message;
    @SerializedName("status")
    public String status;

    public List<Data> getDatas() { return this.datas; }

    public void setDatas(List<Data> datas) { this.datas = datas; }

    public String getMessage() { return this.message; }

    public void setMessage(String message) { this.message = message; }

    public String getStatus() { return this.status; }

    public void setStatus(String status) { this.status = status; }

    public static class Data {
        @SerializedName("id")
        public String id;
        /**
         * goldCoin and money are kept as strings, so a JSON number such as 100 arrives as "100"
         * and callers must parse it before comparing or adding.
         */
        @SerializedName("goldCoin")
        public String goldCoin;
        @SerializedName("money")
        public String money;
        @SerializedName("firstValid")
        public String firstValid;
        /**
         * A primitive boolean, so an entry whose JSON has no checked key reads as false, never
         * null.
         */
        @SerializedName("checked")
        public boolean checked;

        public String getId() { return this.id; }

        public void setId(String id) { this.id = id; }

        public String getGoldCoin() { return this.goldCoin; }

        public void setGoldCoin(String goldCoin) { this.goldCoin = goldCoin; }

        public String getMoney() { return this.money; }

        public void setMoney(String money) { this.money = money; }

        public String getFirstValid() { return this.firstValid; }

        public void setFirstValid(String firstValid) { this.firstValid = firstValid; }

        public boolean getChecked() { return this.checked; }

        public void setChecked(boolean checked) { this.checked = checked; }
    }
}
