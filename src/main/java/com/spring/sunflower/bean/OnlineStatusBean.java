/*
 * Represents a selectable status option with id, name, color and a checked flag. The
 * SerializedName keys let Gson build it from JSON, and the setter lets callers toggle the
 * selection on the same object.
 */
package com.spring.sunflower.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One online-mood choice shown in OnlineStatusActivity.
 */
public class OnlineStatusBean {
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("color")
    public String color;
    /**
     * Primitive boolean, so a missing key reads as false.
     */
    @SerializedName("checked")
    public boolean checked;

    public String getId() { return this.id; }

    public void setId(String id) { this.id = id; }

    public String getName() { return this.name; }

    public void setName(String name) { this.name = name; }

    public String getColor() { return this.color; }

    public void setColor(String color) { this.color = color; }

    public boolean isChecked() { return this.checked; }

    public void setChecked(boolean checked) { this.checked = checked; }
}
