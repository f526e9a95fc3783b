/*
 * Holds the parsed reply after a video is uploaded: the envelope's status and message plus a
 * DatasBean with the stored video's id, owner memberId, file path and cover image URL.
 */
package com.spring.sunflower.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to a video upload.
 */
public class VideoShowReleaseBean {
    /**
     * Null when the reply carries no "datas" object, so read the ids only after checking it.
     */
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
     * All four fields are Strings that stay null for an absent key; videoPath and
     * videoFirstPhotoUrl use the same keys as in VideoListBean.DatasBean.
     */
    public static class DatasBean {
        @SerializedName("id")
        public String id;
        @SerializedName("memberId")
        public String memberId;
        @SerializedName("videoPath")
        public String videoPath;
        @SerializedName("videoFirstPhotoUrl")
        public String videoFirstPhotoUrl;

        public String getId() { return this.id; }

        public void setId(String id) { this.id = id; }

        public String getMemberId() { return this.memberId; }

        public void setMemberId(String memberId) { this.memberId = memberId; }

        public String getVideoPath() { return this.videoPath; }

        public void setVideoPath(String videoPath) { this.videoPath = videoPath; }

        public String getVideoFirstPhotoUrl() { return this.videoFirstPhotoUrl; }

        public void setVideoFirstPhotoUrl(String videoFirstPhotoUrl) { this.videoFirstPhotoUrl = videoFirstPhotoUrl; }
    }
}
