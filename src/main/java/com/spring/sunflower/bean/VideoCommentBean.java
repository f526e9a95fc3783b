/*
 * Maps the video-comments reply into a two-level tree. Each top-level DatasBean is a comment with
 * its author fields and a subCommentList of replies. SubCommentListBean adds parent comment id,
 * parent member id and parent nickname to the same comment fields. It has no list of its own, so
 * nesting stops at two levels. likeTotal, isLike and isVip are strings, so arithmetic or tests on
 * them need parsing or text comparison.
 */
package com.spring.sunflower.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Answer of ApiService.getVideoComments.
 */
public class VideoCommentBean {
    /**
     * Null when "datas" is missing and empty for an empty array; handle both before display.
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
        @SerializedName("videoId")
        public String videoId;
        @SerializedName("commentId")
        public String commentId;
        /**
         * Mapped as received; this type does not check that it matches any commentId in the list.
         */
        @SerializedName("rootCommentId")
        public String rootCommentId;
        @SerializedName("commentMemberId")
        public String commentMemberId;
        @SerializedName("commentMemberType")
        public String commentMemberType;
        /**
         * Like count as text. Changing it means parse, adjust and write back: "7" parses to 7,
         * plus one gives 8, stored as "8" through setLikeTotal. A null or non-digit value makes
         * Integer.parseInt throw.
         */
        @SerializedName("likeTotal")
        public String likeTotal;
        /**
         * A flag as text; compare with equals on a literal so a null value reads as a mismatch
         * instead of throwing.
         */
        @SerializedName("isLike")
        public String isLike;
        @SerializedName("content")
        public String content;
        /**
         * Raw time text; this type does no parsing or ordering by it.
         */
        @SerializedName("createTime")
        public String createTime;
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("photo")
        public String photo;
        /**
         * A string flag like isLike; the same null-safe comparison applies.
         */
        @SerializedName("isVip")
        public String isVip;
        /**
         * Null when the key is absent and empty for an empty array. Each element is parsed into
         * SubCommentListBean in array order.
         */
        @SerializedName("subCommentList")
        public List<SubCommentListBean> subCommentList;

        public String getVideoId() { return this.videoId; }

        public void setVideoId(String videoId) { this.videoId = videoId; }

        public String getCommentId() { return this.commentId; }

        public void setCommentId(String commentId) { this.commentId = commentId; }

        public String getRootCommentId() { return this.rootCommentId; }

        public void setRootCommentId(String rootCommentId) { this.rootCommentId = rootCommentId; }

        public String getCommentMemberId() { return this.commentMemberId; }

        public void setCommentMemberId(String commentMemberId) { this.commentMemberId = commentMemberId; }

        public String getCommentMemberType() { return this.commentMemberType; }

        public void setCommentMemberType(String commentMemberType) { this.commentMemberType = commentMemberType; }

        public String getLikeTotal() { return this.likeTotal; }

        public void setLikeTotal(String likeTotal) { this.likeTotal = likeTotal; }

        public String getIsLike() { return this.isLike; }

        public void setIsLike(String isLike) { this.isLike = isLike; }

        public String getContent() { return this.content; }

        public void setContent(String content) { this.content = content; }

        public String getCreateTime() { return this.createTime; }

        public void setCreateTime(String createTime) { this.createTime = createTime; }

        public String getNickname() { return this.nickname; }

        public void setNickname(String nickname) { this.nickname = nickname; }

        public String getPhoto() { return this.photo; }

        public void setPhoto(String photo) { this.photo = photo; }

        public String getIsVip() { return this.isVip; }

        public void setIsVip(String isVip) { this.isVip = isVip; }

        public List<SubCommentListBean> getSubCommentList() { return this.subCommentList; }

        public void setSubCommentList(List<SubCommentListBean> subCommentList) { this.subCommentList = subCommentList; }

        /**
         * Keeps all comment fields except the nested list and adds the parent's comment id, member
         * id and nickname. The answered person's name is therefore available without looking up
         * the parent entry.
         */
        public static class SubCommentListBean {
            @SerializedName("videoId")
            public String videoId;
            @SerializedName("commentId")
            public String commentId;
            /**
             * parentCommentId and rootCommentId are separate keys, both mapped as received;
             * nothing here checks that either matches a commentId elsewhere in the reply.
             */
            @SerializedName("parentCommentId")
            public String parentCommentId;
            @SerializedName("rootCommentId")
            public String rootCommentId;
            @SerializedName("commentMemberId")
            public String commentMemberId;
            @SerializedName("commentMemberType")
            public String commentMemberType;
            /**
             * Text-typed count, like likeTotal on the top level; parse it before arithmetic and
             * guard null.
             */
            @SerializedName("likeTotal")
            public String likeTotal;
            @SerializedName("isLike")
            public String isLike;
            @SerializedName("content")
            public String content;
            @SerializedName("createTime")
            public String createTime;
            @SerializedName("nickname")
            public String nickname;
            @SerializedName("photo")
            public String photo;
            /**
             * Comes straight from the server and stays null when the reply leaves it out, as does
             * parentNickname.
             */
            @SerializedName("parentCommentMemberId")
            public String parentCommentMemberId;
            @SerializedName("parentNickname")
            public String parentNickname;
            /**
             * The same string flag as the top-level isVip; compare it as text.
             */
            @SerializedName("isVip")
            public String isVip;

            public String getVideoId() { return this.videoId; }

            public void setVideoId(String videoId) { this.videoId = videoId; }

            public String getCommentId() { return this.commentId; }

            public void setCommentId(String commentId) { this.commentId = commentId; }

            public String getParentCommentId() { return this.parentCommentId; }

            public void setParentCommentId(String parentCommentId) { this.parentCommentId = parentCommentId; }

            public String getRootCommentId() { return this.rootCommentId; }

            public void setRootCommentId(String rootCommentId) { this.rootCommentId = rootCommentId; }

            public String getCommentMemberId() { return this.commentMemberId; }

            public void setCommentMemberId(String commentMemberId) { this.commentMemberId = commentMemberId; }

            public String getCommentMemberType() { return this.commentMemberType; }

            public void setCommentMemberType(String commentMemberType) { this.commentMemberType = commentMemberType; }

            public String getLikeTotal() { return this.likeTotal; }

            public void setLikeTotal(String likeTotal) { this.likeTotal = likeTotal; }

            public String getIsLike() { return this.isLike; }

            public void setIsLike(String isLike) { this.isLike = isLike; }

            public String getContent() { return this.content; }

            public void setContent(String content) { this.content = content; }

            public String getCreateTime() { return this.createTime; }

            public void setCreateTime(String createTime) { this.createTime = createTime; }

            public String getNickname() { return this.nickname; }

            public void setNickname(String nickname) { this.nickname = nickname; }

            public String getPhoto() { return this.photo; }

            public void setPhoto(String photo) { this.photo = photo; }

            public String getParentCommentMemberId() { return this.parentCommentMemberId; }

            public void setParentCommentMemberId(String parentCommentMemberId) { this.parentCommentMemberId = parentCommentMemberId; }

            public String getParentNickname() { return this.parentNickname; }

            public void setParentNickname(String parentNickname) { this.parentNickname = parentNickname; }

            public String getIsVip() { return this.isVip; }

            public void setIsVip(String isVip) { this.isVip = isVip; }
        }
    }
}
