/*
 * Maps the recommend-anchors reply. Gson turns the "datas" array into a list of DatasBean, one per
 * entry. It turns each entry's "onlineMoodV" array into OnlineMoodVBean items of id and name.
 * Apart from the two lists, every value is a String, including age, so any numeric use needs
 * parsing. Keys missing from the JSON leave fields null.
 */
package com.spring.sunflower.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Answer of ApiService.getRecommendAnchors.
 */
public class RecommendAnchorsBean {
    /**
     * Null rather than empty when the key is absent; an empty JSON array gives an empty list.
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
        @SerializedName("memberId")
        public String memberId;
        /**
         * This status belongs to one entry and is separate from the reply-level status of the
         * outer class.
         */
        @SerializedName("status")
        public String status;
        @SerializedName("photo")
        public String photo;
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("coverUrl")
        public String coverUrl;
        /**
         * Kept as text. Integer.parseInt("23") gives 23, but a null or non-digit value makes it
         * throw NumberFormatException.
         */
        @SerializedName("age")
        public String age;
        @SerializedName("city")
        public String city;
        @SerializedName("signature")
        public String signature;
        @SerializedName("sex")
        public String sex;
        /**
         * Arrives as ready-made text from the server; nothing in this type computes it from a time
         * value.
         */
        @SerializedName("lastOnLineTimeDesc")
        public String lastOnLineTimeDesc;
        /**
         * Parsed element by element into OnlineMoodVBean. It may be null for an entry that lacks
         * the key, so iterate only after a null check.
         */
        @SerializedName("onlineMoodV")
        public List<OnlineMoodVBean> onlineMoodV;

        public String getMemberId() { return this.memberId; }

        public void setMemberId(String memberId) { this.memberId = memberId; }

        public String getStatus() { return this.status; }

        public void setStatus(String status) { this.status = status; }

        public String getPhoto() { return this.photo; }

        public void setPhoto(String photo) { this.photo = photo; }

        public String getNickname() { return this.nickname; }

        public void setNickname(String nickname) { this.nickname = nickname; }

        public String getCoverUrl() { return this.coverUrl; }

        public void setCoverUrl(String coverUrl) { this.coverUrl = coverUrl; }

        public String getAge() { return this.age; }

        public void setAge(String age) { this.age = age; }

        public String getCity() { return this.city; }

        public void setCity(String city) { this.city = city; }

        public String getSignature() { return this.signature; }

        public void setSignature(String signature) { this.signature = signature; }

        public String getSex() { return this.sex; }

        public void setSex(String sex) { this.sex = sex; }

        public String getLastOnLineTimeDesc() { return this.lastOnLineTimeDesc; }

        public void setLastOnLineTimeDesc(String lastOnLineTimeDesc) { this.lastOnLineTimeDesc = lastOnLineTimeDesc; }

        public List<OnlineMoodVBean> getOnlineMoodV() { return this.onlineMoodV; }

        public void setOnlineMoodV(List<OnlineMoodVBean> onlineMoodV) { this.onlineMoodV = onlineMoodV; }

        /**
         * Only id and name are mapped; Gson ignores any other key in each element.
         */
        public static class OnlineMoodVBean {
            @SerializedName("id")
            public String id;
            @SerializedName("name")
            public String name;

            public String getId() { return this.id; }

            public void setId(String id) { this.id = id; }

            public String getName() { return this.name; }

            public void setName(String name) { this.name = name; }
        }
    }
}
