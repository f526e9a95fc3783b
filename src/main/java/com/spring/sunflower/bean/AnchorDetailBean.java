/*
 * Gson model of an anchor's profile answer, using the usual status, message and datas envelope.
 * DatasBean holds the scalar profile fields, lists of photos, videos and hobbies, six lists of
 * id/name choices, and a verification block. Gson fills each field from its @SerializedName key; a
 * missing key leaves object and list fields null and primitive booleans false. Almost every value,
 * numeric ones included, is kept as a String, so callers parse and null-check.
 */
package com.spring.sunflower.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Answer of ApiService.getAnchorDetail.
 */
public class AnchorDetailBean {
    /**
     * Null when the answer carries no datas object, so check it before reading any profile field.
     */
    @SerializedName("datas")
    public DatasBean datas;
    @SerializedName("message")
    public String message;
    /**
     * Kept as text, so any check against it is a String comparison.
     */
    @SerializedName("status")
    public String status;

    public DatasBean getDatas() { return this.datas; }

    public void setDatas(DatasBean datas) { this.datas = datas; }

    public String getMessage() { return this.message; }

    public void setMessage(String message) { this.message = message; }

    public String getStatus() { return this.status; }

    public void setStatus(String status) { this.status = status; }

    /**
     * Flat profile of one anchor. Scalar fields are Strings, and each list field may be null or
     * empty, so guard against both before iterating.
     */
    public static class DatasBean {
        /**
         * Gson reads a JSON number into a String field as well, so an id sent as 123 arrives as
         * "123" without a parse error.
         */
        @SerializedName("id")
        public String id;
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("photo")
        public String photo;
        @SerializedName("sex")
        public String sex;
        /**
         * Age is a field of its own; nothing here computes it from birthday.
         */
        @SerializedName("age")
        public String age;
        @SerializedName("birthday")
        public String birthday;
        @SerializedName("city")
        public String city;
        /**
         * Height and weight are plain text; nothing here converts units or parses them.
         */
        @SerializedName("height")
        public String height;
        @SerializedName("weight")
        public String weight;
        @SerializedName("nativeProvince")
        public String nativeProvince;
        @SerializedName("nativeCity")
        public String nativeCity;
        @SerializedName("signature")
        public String signature;
        /**
         * Money is text like every other amount in these beans, so parse it before comparing or
         * adding.
         */
        @SerializedName("money")
        public String money;
        /**
         * This status belongs to the profile object and is separate from the envelope's status
         * field.
         */
        @SerializedName("status")
        public String status;
        /**
         * Kept as text; its values are not interpreted in this class.
         */
        @SerializedName("authenticate")
        public String authenticate;
        /**
         * Kept as received text; no timestamp is parsed or formatted here.
         */
        @SerializedName("lastOnLineTimeDesc")
        public String lastOnLineTimeDesc;
        @SerializedName("voiceSignature")
        public String voiceSignature;
        /**
         * A second field named voiceSignatureDuration sits in verifyVO. Each is filled from its
         * own JSON object, so the two can differ.
         */
        @SerializedName("voiceSignatureDuration")
        public String voiceSignatureDuration;
        /**
         * Photo entries in server order. The field is null when the key is absent and empty when
         * the server sends [].
         */
        @SerializedName("photoVOList")
        public List<PhotoVOListBean> photoVOList;
        /**
         * Video entries, null or empty under the same rule as the photo list.
         */
        @SerializedName("videoDetailVOList")
        public List<VideoDetailVOListBean> videoDetailVOList;
        /**
         * Hobby tags, each with a name, color, type and order id; null when the key is absent.
         */
        @SerializedName("hobbiesList")
        public List<HobbiesListBean> hobbiesList;
        /**
         * Each field from housingV through occupationV, and onlineMoodV below, holds a list of
         * id/name pairs with its own nested class. A missing key leaves the list null.
         */
        @SerializedName("housingV")
        public List<HousingVBean> housingV;
        @SerializedName("maritalStatusV")
        public List<MaritalStatusVBean> maritalStatusV;
        @SerializedName("incomeV")
        public List<IncomeVBean> incomeV;
        @SerializedName("educationV")
        public List<EducationVBean> educationV;
        @SerializedName("occupationV")
        public List<OccupationVBean> occupationV;
        @SerializedName("onlineMoodV")
        public List<OnlineMoodVBean> onlineMoodV;
        /**
         * A single object rather than a list, so it is null, not empty, when the key is missing.
         */
        @SerializedName("verifyVO")
        public VerifyVOBean verifyVO;

        /**
         * Getters and setters read and replace the fields directly, with no copying, defaults or
         * validation.
         */
        public String getId() { return this.id; }

        public void setId(String id) { this.id = id; }

        public String getNickname() { return this.nickname; }

        public void setNickname(String nickname) { this.nickname = nickname; }

        public String getPhoto() { return this.photo; }

        public void setPhoto(String photo) { this.photo = photo; }

        public String getSex() { return this.sex; }

        public void setSex(String sex) { this.sex = sex; }

        public String getAge() { return this.age; }

        public void setAge(String age) { this.age = age; }

        public String getBirthday() { return this.birthday; }

        public void setBirthday(String birthday) { this.birthday = birthday; }

        public String getCity() { return this.city; }

        public void setCity(String city) { this.city = city; }

        public String getHeight() { return this.height; }

        public void setHeight(String height) { this.height = height; }

        public String getWeight() { return this.weight; }

        public void setWeight(String weight) { this.weight = weight; }

        public String getNativeProvince() { return this.nativeProvince; }

        public void setNativeProvince(String nativeProvince) { this.nativeProvince = nativeProvince; }

        public String getNativeCity() { return this.nativeCity; }

        public void setNativeCity(String nativeCity) { this.nativeCity = nativeCity; }

        public String getSignature() { return this.signature; }

        public void setSignature(String signature) { this.signature = signature; }

        public String getMoney() { return this.money; }

        public void setMoney(String money) { this.money = money; }

        public String getStatus() { return this.status; }

        public void setStatus(String status) { this.status = status; }

        public String getAuthenticate() { return this.authenticate; }

        public void setAuthenticate(String authenticate) { this.authenticate = authenticate; }

        public String getLastOnLineTimeDesc() { return this.lastOnLineTimeDesc; }

        public void setLastOnLineTimeDesc(String lastOnLineTimeDesc) { this.lastOnLineTimeDesc = lastOnLineTimeDesc; }

        public String getVoiceSignature() { return this.voiceSignature; }

        public void setVoiceSignature(String voiceSignature) { this.voiceSignature = voiceSignature; }

        public String getVoiceSignatureDuration() { return this.voiceSignatureDuration; }

        public void setVoiceSignatureDuration(String voiceSignatureDuration) { this.voiceSignatureDuration = voiceSignatureDuration; }

        /**
         * Returns the very list Gson built, so changes made through it alter this bean.
         */
        public List<PhotoVOListBean> getPhotoVOList() { return this.photoVOList; }

        /**
         * Stores the given list itself, not a copy.
         */
        public void setPhotoVOList(List<PhotoVOListBean> photoVOList) { this.photoVOList = photoVOList; }

        public List<VideoDetailVOListBean> getVideoDetailVOList() { return this.videoDetailVOList; }

        public void setVideoDetailVOList(List<VideoDetailVOListBean> videoDetailVOList) { this.videoDetailVOList = videoDetailVOList; }

        public List<HobbiesListBean> getHobbiesList() { return this.hobbiesList; }

        public void setHobbiesList(List<HobbiesListBean> hobbiesList) { this.hobbiesList = hobbiesList; }

        public List<HousingVBean> getHousingV() { return this.housingV; }

        public void setHousingV(List<HousingVBean> housingV) { this.housingV = housingV; }

        public List<MaritalStatusVBean> getMaritalStatusV() { return this.maritalStatusV; }

        public void setMaritalStatusV(List<MaritalStatusVBean> maritalStatusV) { this.maritalStatusV = maritalStatusV; }

        public List<IncomeVBean> getIncomeV() { return this.incomeV; }

        public void setIncomeV(List<IncomeVBean> incomeV) { this.incomeV = incomeV; }

        public List<EducationVBean> getEducationV() { return this.educationV; }

        public void setEducationV(List<EducationVBean> educationV) { this.educationV = educationV; }

        public List<OccupationVBean> getOccupationV() { return this.occupationV; }

        public void setOccupationV(List<OccupationVBean> occupationV) { this.occupationV = occupationV; }

        public List<OnlineMoodVBean> getOnlineMoodV() { return this.onlineMoodV; }

        public void setOnlineMoodV(List<OnlineMoodVBean> onlineMoodV) { this.onlineMoodV = onlineMoodV; }

        public VerifyVOBean getVerifyVO() { return this.verifyVO; }

        public void setVerifyVO(VerifyVOBean verifyVO) { this.verifyVO = verifyVO; }

        /**
         * Education choice as an id and display name. The six id/name classes have the same shape
         * but are separate types, so one cannot be passed where another is expected.
         */
        public static class EducationVBean {
            @SerializedName("id")
            public String id;
            @SerializedName("name")
            public String name;

            public String getId() { return this.id; }

            public void setId(String id) { this.id = id; }

            public String getName() { return this.name; }

            public void setName(String name) { this.name = name; }
        }

        /**
         * Housing choice in the same id/name shape.
         */
        public static class HousingVBean {
            @SerializedName("id")
            public String id;
            @SerializedName("name")
            public String name;

            public String getId() { return this.id; }

            public void setId(String id) { this.id = id; }

            public String getName() { return this.name; }

            public void setName(String name) { this.name = name; }
        }

        /**
         * Income choice in the same id/name shape.
         */
        public static class IncomeVBean {
            @SerializedName("id")
            public String id;
            @SerializedName("name")
            public String name;

            public String getId() { return this.id; }

            public void setId(String id) { this.id = id; }

            public String getName() { return this.name; }

            public void setName(String name) { this.name = name; }
        }

        /**
         * Marital status choice in the same id/name shape.
         */
        public static class MaritalStatusVBean {
            @SerializedName("id")
            public String id;
            @SerializedName("name")
            public String name;

            public String getId() { return this.id; }

            public void setId(String id) { this.id = id; }

            public String getName() { return this.name; }

            public void setName(String name) { this.name = name; }
        }

        /**
         * Occupation choice in the same id/name shape.
         */
        public static class OccupationVBean {
            @SerializedName("id")
            public String id;
            @SerializedName("name")
            public String name;

            public String getId() { return this.id; }

            public void setId(String id) { this.id = id; }

            public String getName() { return this.name; }

            public void setName(String name) { this.name = name; }
        }

        /**
         * Online mood choice in the same id/name shape.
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

        /**
         * Hobby tag whose color, type and orderId are all text. Sorting by getOrderId without
         * parsing orders as strings, so "10" comes before "9".
         */
        public static class HobbiesListBean {
            @SerializedName("id")
            public String id;
            @SerializedName("name")
            public String name;
            @SerializedName("color")
            public String color;
            @SerializedName("type")
            public String type;
            @SerializedName("orderId")
            public String orderId;

            public String getId() { return this.id; }

            public void setId(String id) { this.id = id; }

            public String getName() { return this.name; }

            public void setName(String name) { this.name = name; }

            public String getColor() { return this.color; }

            public void setColor(String color) { this.color = color; }

            public String getType() { return this.type; }

            public void setType(String type) { this.type = type; }

            public String getOrderId() { return this.orderId; }

            public void setOrderId(String orderId) { this.orderId = orderId; }
        }

        /**
         * One photo. Height and width are Strings, so an aspect ratio needs both parsed and
         * checked for null first.
         */
        public static class PhotoVOListBean {
            @SerializedName("id")
            public String id;
            @SerializedName("memberId")
            public String memberId;
            @SerializedName("photoPath")
            public String photoPath;
            @SerializedName("createTime")
            public String createTime;
            @SerializedName("height")
            public String height;
            @SerializedName("width")
            public String width;
            /**
             * Kept as text; its values are not interpreted in this class.
             */
            @SerializedName("isVerify")
            public String isVerify;
            /**
             * Primitive boolean, so a missing key reads as false. The Boolean flags in
             * VerifyVOBean stay null instead.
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

            /**
             * Named isPlaceHolder, following the bean convention for a primitive boolean getter.
             */
            public boolean isPlaceHolder() { return this.placeHolder; }

            public void setPlaceHolder(boolean placeHolder) { this.placeHolder = placeHolder; }
        }

        /**
         * Verification state of the photo and the voice signature. Both verify flags are wrapper
         * Booleans, so callers must handle null as well as true and false.
         */
        public static class VerifyVOBean {
            @SerializedName("photo")
            public String photo;
            /**
             * Unboxing null throws NullPointerException. For example, if (getPhotoHasVerify())
             * fails when the key was absent, while Boolean.TRUE.equals(getPhotoHasVerify())
             * returns false.
             */
            @SerializedName("photoHasVerify")
            public Boolean photoHasVerify;
            @SerializedName("voiceSignatureUrl")
            public String voiceSignatureUrl;
            /**
             * Same null rule as photoHasVerify.
             */
            @SerializedName("voiceSignatureHasVerify")
            public Boolean voiceSignatureHasVerify;
            /**
             * Read from inside the verifyVO object, independent of the profile's own
             * voiceSignatureDuration.
             */
            @SerializedName("voiceSignatureDuration")
            public String voiceSignatureDuration;

            public String getPhoto() { return this.photo; }

            public void setPhoto(String photo) { this.photo = photo; }

            public Boolean getPhotoHasVerify() { return this.photoHasVerify; }

            public void setPhotoHasVerify(Boolean photoHasVerify) { this.photoHasVerify = photoHasVerify; }

            public String getVoiceSignatureUrl() { return this.voiceSignatureUrl; }

            public void setVoiceSignatureUrl(String voiceSignatureUrl) { this.voiceSignatureUrl = voiceSignatureUrl; }

            public Boolean getVoiceSignatureHasVerify() { return this.voiceSignatureHasVerify; }

            public void setVoiceSignatureHasVerify(Boolean voiceSignatureHasVerify) { this.voiceSignatureHasVerify = voiceSignatureHasVerify; }

            public String getVoiceSignatureDuration() { return this.voiceSignatureDuration; }

            public void setVoiceSignatureDuration(String voiceSignatureDuration) { this.voiceSignatureDuration = voiceSignatureDuration; }
        }

        /**
         * One video. Its counts are Strings, so a likeTotal of "12" must be parsed before it can
         * be raised to 13.
         */
        public static class VideoDetailVOListBean {
            @SerializedName("id")
            public String id;
            @SerializedName("memberId")
            public String memberId;
            @SerializedName("isVerify")
            public String isVerify;
            /**
             * Primitive like the photo's placeHolder, so it reads as false when the key is
             * missing.
             */
            @SerializedName("placeHolder")
            public boolean placeHolder;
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
            /**
             * Cover image address, stored separately from the video address in videoPath.
             */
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
}
