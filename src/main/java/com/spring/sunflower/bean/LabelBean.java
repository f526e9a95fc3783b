/*
 * Gson model of a label list response: status and message, plus a datas list of labels with id,
 * name, color, type and order id, and a checked flag. The flag arrives with the rest of the entry,
 * and its setter lets calling code change it in place on the same object.
 */
package com.spring.sunflower.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Answer of ApiService.getLabels.
 */
public class LabelBean {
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
        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
        /**
         * Color as a raw string; its format is not checked here, so any parsing error surfaces in
         * the caller.
         */
        @SerializedName("color")
        public String color;
        @SerializedName("type")
        public String type;
        @SerializedName("orderId")
        public String orderId;
        /**
         * Primitive boolean: false unless the JSON sends checked as true or setChecked changes it.
         * A fresh response yields new objects that do not carry selections made locally.
         */
        @SerializedName("checked")
        public boolean checked;

        public String getId() { return this.id; }

        public void setId(String id) { this.id = id; }

        public String getName() { return this.name; }

        public void setName(String name) { this.name = name; }

        public String getColor() { return this.color; }

        public void setColor(String color) { this.color = color; }

        public String getType() { return this.type; }

        public void setType(String type) { this.type = type; }

        public String getOrderId() { return this.orderId; }

        public void setOrderId(String orderId) { this.orderId = orderId; }

        public boolean isChecked() { return this.checked; }

        public void setChecked(boolean checked) { this.checked = checked; }
    }
}
