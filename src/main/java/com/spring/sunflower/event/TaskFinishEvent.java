/*
 * Holds a single award value as a String, mapped by Gson from the JSON key "award".
 */
package com.spring.sunflower.event;

import com.google.gson.annotations.SerializedName;

public class TaskFinishEvent {
    @SerializedName("award")
    public String award;

    public String getAward() { return this.award; }

    public void setAward(String award) { this.award = award; }
}
