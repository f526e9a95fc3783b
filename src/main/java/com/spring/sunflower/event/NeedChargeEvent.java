/*
 * Gson-mapped pair of strings, a message and a minute value; the minute stays text, so any
 * arithmetic on it needs parsing first.
 */
package com.spring.sunflower.event;

import com.google.gson.annotations.SerializedName;

public class NeedChargeEvent {
    @SerializedName("message")
    public String message;
    @SerializedName("minute")
    public String minute;

    public String getMessage() { return this.message; }

    public void setMessage(String message) { this.message = message; }

    public String getMinute() { return this.minute; }

    public void setMinute(String minute) { this.minute = minute; }
}
