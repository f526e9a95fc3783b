/*
 * Maps the door-background reply. One DatasBean holds image URLs for the background, its text
 * layer and a button, plus the button position, all as strings.
 */
package com.spring.sunflower.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of ApiService.getDoorBackground.
 */
public class TicketBackgroundBean {
    @SerializedName("datas")
    public DatasBean datas;
    @SerializedName("message")
    public String message;
    @SerializedName("status")
    public String status;

    public DatasBean getDatas() { return this.datas; }

    public void setDatas(DatasBean datas) { this.datas = datas; }

    public String getMessage() { return this.message; }

    public void setMessage(String message) { this.message = message; }

    public String getStatus() { return this.status; }

    public void setStatus(String status) { this.status = status; }

    /**
     * Each field is null when its key is missing, so check a URL before handing it to an image
     * loader.
     */
    public static class DatasBean {
        @SerializedName("backgroundUrl")
        public String backgroundUrl;
        @SerializedName("backgroundTextUrl")
        public String backgroundTextUrl;
        @SerializedName("buttonUrl")
        public String buttonUrl;
        /**
         * Arrives as one String; this type derives no numeric fields from it, so any use must
         * parse the text itself.
         */
        @SerializedName("buttonPosition")
        public String buttonPosition;

        public String getBackgroundUrl() { return this.backgroundUrl; }

        public void setBackgroundUrl(String backgroundUrl) { this.backgroundUrl = backgroundUrl; }

        public String getBackgroundTextUrl() { return this.backgroundTextUrl; }

        public void setBackgroundTextUrl(String backgroundTextUrl) { this.backgroundTextUrl = backgroundTextUrl; }

        public String getButtonUrl() { return this.buttonUrl; }

        public void setButtonUrl(String buttonUrl) { this.buttonUrl = buttonUrl; }

        public String getButtonPosition() { return this.buttonPosition; }

        public void setButtonPosition(String buttonPosition) { this.buttonPosition = buttonPosition; }
    }
}
