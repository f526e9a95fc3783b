/*
 * Holds the parsed reply listing videos: Gson maps "datas" to a list of DatasBean, one per video,
 * with its id, owner memberId, counters, city, describe text and the URLs of its cover image and
 * video file. Fields are read and written directly or through the plain getters and setters.
 */
package com.spring.sunflower.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Answer of ApiService.getVideoList.
 */
public class VideoListBean {
    /**
     * A JSON [] gives an empty list, while a missing or null "datas" gives null, so callers that
     * iterate have to handle both.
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
        /**
         * isVerify is a String flag, compared as text rather than read as a boolean.
         */
        @SerializedName("isVerify")
        public String isVerify;
        /**
         * The only primitive field: a missing key leaves it false, never null, so unlike the
         * String fields it can't tell an absent key from false. setPlaceHolder lets code mark a
         * row after parsing.
         */
        @SerializedName("placeHolder")
        public boolean placeHolder;
        /**
         * browseTotal, commentTotal and likeTotal are counts held as strings; arithmetic needs a
         * parse first, e.g. Integer.parseInt("41") + 1 = 42, and a null value makes that parse
         * throw.
         */
        @SerializedName("browseTotal")
        public String browseTotal;
        @SerializedName("city")
        public String city;
        @SerializedName("commentTotal")
        public String commentTotal;
        @SerializedName("likeTotal")
        public String likeTotal;
        @SerializedName("describe")
        public String describe;
        @SerializedName("videoFirstPhotoUrl")
        public String videoFirstPhotoUrl;
        @SerializedName("videoPath")
        public String videoPath;

        public String getId() { return this.id; }

        public void setId(String id) { this.id = id; }

        public String getMemberId() { return this.memberId; }

        public void setMemberId(String memberId) { this.memberId = memberId; }

        public String getIsVerify() { return this.isVerify; }

        public void setIsVerify(String isVerify) { this.isVerify = isVerify; }

        public boolean isPlaceHolder() { return this.placeHolder; }

        public void setPlaceHolder(boolean placeHolder) { this.placeHolder = placeHolder; }

        public String getBrowseTotal() { return this.browseTotal; }

        public void setBrowseTotal(String browseTotal) { this.browseTotal = browseTotal; }

        public String getCity() { return this.city; }

        public void setCity(String city) { this.city = city; }

        public String getCommentTotal() { return this.commentTotal; }

        public void setCommentTotal(String commentTotal) { this.commentTotal = commentTotal; }

        public String getLikeTotal() { return this.likeTotal; }

        public void setLikeTotal(String likeTotal) { this.likeTotal = likeTotal; }

        public String getDescribe() { return this.describe; }

        public void setDescribe(String describe) { this.describe = describe; }

        public String getVideoFirstPhotoUrl() { return this.videoFirstPhotoUrl; }

        public void setVideoFirstPhotoUrl(String videoFirstPhotoUrl) { this.videoFirstPhotoUrl = videoFirstPhotoUrl; }

        public String getVideoPath() { return this.videoPath; }

        public void setVideoPath(String videoPath) { this.videoPath = videoPath; }
    }
}
