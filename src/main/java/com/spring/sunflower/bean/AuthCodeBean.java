/*
 * Holds a three-string reply mapped by Gson, and datas here is a plain string rather than a list
 * or object, so a JSON object or array under that key makes Gson throw instead of filling the
 * field.
 */
package com.spring.sunflower.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of ApiService.sendSmsCode.
 */
public class AuthCodeBean {
    @SerializedName("datas")
    public String datas;
    @SerializedName("message")
    public String message;
    @SerializedName("status")
    public String status;

    public String getDatas() { return this.datas; }

    public void setDatas(String datas) { this.datas = datas; }

    public String getMessage() { return this.message; }

    public void setMessage(String message) { this.message = message; }

    public String getStatus() { return this.status; }

    public void setStatus(String status) { this.status = status; }
}
