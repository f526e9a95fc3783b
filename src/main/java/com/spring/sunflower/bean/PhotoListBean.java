/*
 * Gson model of a photo list response: status and message, plus a datas list of photo entries with
 * id, owner id, path, creation time, size, a verify flag and a placeholder flag. The sizes and the
 * verify flag arrive as strings; placeHolder alone is a boolean.
 */
package com.spring.sunflower.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Answer of ApiService.getPhotoList.
 */
public class PhotoListBean {
    /**
     * Null, not an empty list, when the JSON omits datas.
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
        @SerializedName("memberId")
        public String memberId;
        @SerializedName("photoPath")
        public String photoPath;
        @SerializedName("createTime")
        public String createTime;
        /**
         * Height and width are strings, so parse both before computing a ratio. Guard against a
         * zero or missing height, because in integer math, for example, 300 / 0 throws.
         */
        @SerializedName("height")
        public String height;
        @SerializedName("width")
        public String width;
        /**
         * Verification as text; compare it with equals and treat null as absent.
         */
        @SerializedName("isVerify")
        public String isVerify;
        /**
         * Primitive boolean defaulting to false, so parsed entries are not placeholders unless the
         * JSON sets placeHolder to true; setPlaceHolder lets callers mark entries themselves.
         */
        @SerializedName("placeHolder")
        public boolean placeHolder;

        public String getId() { return this.id; }

        public void setId(String id) { this.id = id; }

        public String getMemberId() { return this.memberId; }

        public void setMemberId(String memberId) { this.memberId = memberId; }

        public String getPhotoPath() { return this.photoPath; }

        public void setPhotoPath(String photoPath) { this.photoPath = photoPath; }

        public String getCreateTime() { return this.createTime; }

        public void setCreateTime(String createTime) { this.createTime = createTime; }

        public String getHeight() { return this.height; }

        public void setHeight(String height) { this.height = height; }

        public String getWidth() { return this.width; }

        public void setWidth(String width) { this.width = width; }

        public String getIsVerify() { return this.isVerify; }

        public void setIsVerify(String isVerify) { this.isVerify = isVerify; }

        public boolean isPlaceHolder() { return this.placeHolder; }

        public void setPlaceHolder(boolean placeHolder) { this.placeHolder = placeHolder; }
    }
}
