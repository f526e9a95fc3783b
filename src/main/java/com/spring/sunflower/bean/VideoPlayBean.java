/*
 * Gson binding for a video list response: a status, a message and a list of DatasBean entries.
 * Each entry holds one video item with its publisher's profile, counters and flags. Every value,
 * numeric ones included, is a String, so callers parse or compare strings. Each field's JSON key
 * is fixed by its @SerializedName, so a field can be renamed without changing the mapping as long
 * as the annotation stays.
 */
package com.spring.sunflower.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoPlayBean {
    /**
     * Gson leaves this null when the response has no datas key, so callers must null-check it
     * before iterating.
     */
    @SerializedName("datas")
    public List<DatasBean> datas;
    @SerializedName("message")
    public String message;
    /**
     * The top-level status is held as text, so checks against it are string comparisons, not
     * numeric ones.
     */
    @SerializedName("status")
    public String status;

    public List<DatasBean> getDatas() { return this.datas; }

    public String getMessage() { return this.message; }

    public String getStatus() { return this.status; }

    public void setDatas(List<DatasBean> datas) { this.datas = datas; }

    public void setMessage(String message) { this.message = message; }

    public void setStatus(String status) { this.status = status; }

    /**
     * Declared static so Gson can build entries without an enclosing VideoPlayBean instance.
     */
    public static class DatasBean {
        @SerializedName("age")
        public String age;
        @SerializedName("browseTotal")
        public String browseTotal;
        @SerializedName("city")
        public String city;
        @SerializedName("commentTotal")
        public String commentTotal;
        @SerializedName("describe")
        public String describe;
        @SerializedName("id")
        public String id;
        /**
         * The isFavorite, isLike and isVerify flags arrive as strings; their accepted values are
         * not fixed by this class.
         */
        @SerializedName("isFavorite")
        public String isFavorite;
        @SerializedName("isLike")
        public String isLike;
        @SerializedName("isVerify")
        public String isVerify;
        /**
         * The like, share, browse and comment totals are strings; Integer.parseInt on a missing
         * (null) or empty value throws NumberFormatException.
         */
        @SerializedName("likeTotal")
        public String likeTotal;
        @SerializedName("location")
        public String location;
        @SerializedName("memberId")
        public String memberId;
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("photo")
        public String photo;
        @SerializedName("recommend")
        public String recommend;
        @SerializedName("shareTotal")
        public String shareTotal;
        @SerializedName("signature")
        public String signature;
        @SerializedName("status")
        public String status;
        @SerializedName("type")
        public String type;
        /**
         * videoFirstPhotoUrl and videoPath are copied from the response as given; nothing here
         * checks or normalises them.
         */
        @SerializedName("videoFirstPhotoUrl")
        public String videoFirstPhotoUrl;
        @SerializedName("videoPath")
        public String videoPath;

        /**
         * Getters return fields as stored, with no defaults, so any key absent from the JSON comes
         * back as null.
         */
        public String getAge() { return this.age; }

        public String getBrowseTotal() { return this.browseTotal; }

        public String getCity() { return this.city; }

        public String getCommentTotal() { return this.commentTotal; }

        public String getDescribe() { return this.describe; }

        public String getId() { return this.id; }

        public String getIsFavorite() { return this.isFavorite; }

        public String getIsLike() { return this.isLike; }

        public String getIsVerify() { return this.isVerify; }

        public String getLikeTotal() { return this.likeTotal; }

        public String getLocation() { return this.location; }

        public String getMemberId() { return this.memberId; }

        public String getNickname() { return this.nickname; }

        public String getPhoto() { return this.photo; }

        public String getRecommend() { return this.recommend; }

        public String getShareTotal() { return this.shareTotal; }

        public String getSignature() { return this.signature; }

        public String getStatus() { return this.status; }

        public String getType() { return this.type; }

        public String getVideoFirstPhotoUrl() { return this.videoFirstPhotoUrl; }

        public String getVideoPath() { return this.videoPath; }

        /**
         * Setters overwrite a single field and do no validation, so an entry can also be built or
         * adjusted by hand.
         */
        public void setAge(String age) { this.age = age; }

        public void setBrowseTotal(String browseTotal) { this.browseTotal = browseTotal; }

        public void setCity(String city) { this.city = city; }

        public void setCommentTotal(String commentTotal) { this.commentTotal = commentTotal; }

        public void setDescribe(String describe) { this.describe = describe; }

        public void setId(String id) { this.id = id; }

        public void setIsFavorite(String isFavorite) { this.isFavorite = isFavorite; }

        public void setIsLike(String isLike) { this.isLike = isLike; }

        public void setIsVerify(String isVerify) { this.isVerify = isVerify; }

        public void setLikeTotal(String likeTotal) { this.likeTotal = likeTotal; }

        public void setLocation(String location) { this.location = location; }

        public void setMemberId(String memberId) { this.memberId = memberId; }

        public void setNickname(String nickname) { this.nickname = nickname; }

        public void setPhoto(String photo) { this.photo = photo; }

        public void setRecommend(String recommend) { this.recommend = recommend; }

        public void setShareTotal(String shareTotal) { this.shareTotal = shareTotal; }

        public void setSignature(String signature) { this.signature = signature; }

        public void setStatus(String status) { this.status = status; }

        public void setType(String type) { this.type = type; }

        public void setVideoFirstPhotoUrl(String videoFirstPhotoUrl) { this.videoFirstPhotoUrl = videoFirstPhotoUrl; }

        public void setVideoPath(String videoPath) { this.videoPath = videoPath; }
    }
}
