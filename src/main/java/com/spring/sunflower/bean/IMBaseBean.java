package com.spring.sunflower.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A custom IM message: its type code and its body, read with one of the *TypeToken types.
 */
public class IMBaseBean<T> {
    @SerializedName("type")
    public String type;
    @SerializedName("body")
    public T body;

    public String getType() { return this.type; }

    public void setType(String type) { this.type = type; }

    public T getBody() { return this.body; }

    public void setBody(T body) { this.body = body; }
}
