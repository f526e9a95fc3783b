/*
 * Gson maps a reply into this class: status and message stay strings, and datas becomes a list of
 * DatasBean entries, each with an id, name, image path and number. Gson writes the public fields
 * directly by reflection from the @SerializedName keys, so the getters and setters only come into
 * play for code that reads or edits the objects afterward. JSON keys with no matching field are
 * skipped.
 */
package com.spring.sunflower.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Answer of ApiService.getGiftReceived.
 */
public class AnchorGiftReceivedBean {
    /**
     * Null when the reply has no datas key, so check for null before iterating.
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
        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
        @SerializedName("imagePath")
        public String imagePath;
        /**
         * number is a String, so a JSON integer such as 5 arrives as "5" and must be parsed before
         * any arithmetic.
         */
        @SerializedName("number")
        public String number;

        public String getId() { return this.id; }

        public void setId(String id) { this.id = id; }

        public String getName() { return this.name; }

        public void setName(String name) { this.name = name; }

        public String getImagePath() { return this.imagePath; }

        public void setImagePath(String imagePath) { this.imagePath = imagePath; }

        public String getNumber() { return this.number; }

        public void setNumber(String number) { this.number = number; }
    }
}
