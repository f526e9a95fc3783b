/*
 * Maps the gift list reply: status and message strings plus a datas array of gifts, each with an
 * id, name, image path, price, effects string and checked flag, written by Gson from the
 * @SerializedName keys.
 */
package com.spring.sunflower.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Answer of ApiService.getGiftList.
 */
public class ChatGiftBean {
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
        /**
         * id is a boxed Integer, so it is null when absent and unboxing it then throws
         * NullPointerException, while a JSON number outside int range makes Gson fail the whole
         * parse.
         */
        @SerializedName("id")
        public Integer id;
        @SerializedName("name")
        public String name;
        @SerializedName("imagePath")
        public String imagePath;
        /**
         * price is a string, so a JSON 20 arrives as "20" and must be parsed before any coin
         * arithmetic.
         */
        @SerializedName("price")
        public String price;
        @SerializedName("effects")
        public String effects;
        /**
         * A primitive boolean, so it is false when the reply has no checked key.
         */
        @SerializedName("checked")
        public boolean checked;

        public Integer getId() { return this.id; }

        public void setId(Integer id) { this.id = id; }

        public String getName() { return this.name; }

        public void setName(String name) { this.name = name; }

        public String getImagePath() { return this.imagePath; }

        public void setImagePath(String imagePath) { this.imagePath = imagePath; }

        public String getPrice() { return this.price; }

        public void setPrice(String price) { this.price = price; }

        public String getEffects() { return this.effects; }

        public void setEffects(String effects) { this.effects = effects; }

        public boolean getChecked() { return this.checked; }

        public void setChecked(boolean checked) { this.checked = checked; }
    }
}
