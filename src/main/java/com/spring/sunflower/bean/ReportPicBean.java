/*
 * Describes one picture cell as a path plus two independent flags. The placeholder and showDelete
 * flags are primitive booleans that default to false, and picPath stays null until something sets
 * it.
 */
package com.spring.sunflower.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One picture slot of the report form.
 */
public class ReportPicBean {
    @SerializedName("picPath")
    public String picPath;
    @SerializedName("placeholder")
    public boolean placeholder;
    @SerializedName("showDelete")
    public boolean showDelete;

    public String getPicPath() { return this.picPath; }

    public void setPicPath(String picPath) { this.picPath = picPath; }

    public boolean isPlaceholder() { return this.placeholder; }

    public void setPlaceholder(boolean placeholder) { this.placeholder = placeholder; }

    public boolean isShowDelete() { return this.showDelete; }

    public void setShowDelete(boolean showDelete) { this.showDelete = showDelete; }
}
