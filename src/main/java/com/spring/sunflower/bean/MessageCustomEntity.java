/*
 * Holds one chat row for a multi-type RecyclerView list: an int itemType, a self flag, and fields
 * for text, picture, gift, user and audio details, plus a timestamp. Implementing MultiItemEntity
 * lets the BaseRecyclerViewAdapterHelper multi-item adapter read getItemType and bind the layout
 * registered for that value. Nothing here ties a given set of fields to a given itemType, so
 * callers fill whatever their row layout reads, and the rest keep their defaults.
 */
package com.spring.sunflower.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

/**
 * One row of a chat list; getItemType() picks the row layout.
 */
public class MessageCustomEntity implements MultiItemEntity {
    /**
     * An entity whose itemType is never set reports 0.
     */
    @SerializedName("itemType")
    public int itemType;
    /**
     * False unless set, so rows built without calling setSelf take the not-self branch of any
     * caller test.
     */
    @SerializedName("self")
    public boolean self;
    @SerializedName("content")
    public String content;
    @SerializedName("picUrl")
    public String picUrl;
    /**
     * Width and height are ints that default to 0. A caller computing an aspect ratio must guard
     * against zero height, because in integer division, for example, 400 / 0 throws
     * ArithmeticException.
     */
    @SerializedName("picWidth")
    public int picWidth;
    @SerializedName("picHeight")
    public int picHeight;
    @SerializedName("giftImagePath")
    public String giftImagePath;
    @SerializedName("giftName")
    public String giftName;
    /**
     * Gift count as a string, unlike the int picture sizes, so parse it before arithmetic.
     */
    @SerializedName("giftNumber")
    public String giftNumber;
    @SerializedName("toUserNickname")
    public String toUserNickname;
    @SerializedName("fromUserNickname")
    public String fromUserNickname;
    @SerializedName("fromUserPhoto")
    public String fromUserPhoto;
    @SerializedName("audioDuration")
    public String audioDuration;
    /**
     * Primitive long that is 0 when unset, so an ascending sort by it puts unset rows first.
     */
    @SerializedName("timestamp")
    public long timestamp;

    public int getItemType() { return this.itemType; }

    public void setItemType(int itemType) { this.itemType = itemType; }

    public boolean isSelf() { return this.self; }

    public void setSelf(boolean self) { this.self = self; }

    public String getContent() { return this.content; }

    public void setContent(String content) { this.content = content; }

    public String getPicUrl() { return this.picUrl; }

    public void setPicUrl(String picUrl) { this.picUrl = picUrl; }

    public int getPicWidth() { return this.picWidth; }

    public void setPicWidth(int picWidth) { this.picWidth = picWidth; }

    public int getPicHeight() { return this.picHeight; }

    public void setPicHeight(int picHeight) { this.picHeight = picHeight; }

    public String getGiftImagePath() { return this.giftImagePath; }

    public void setGiftImagePath(String giftImagePath) { this.giftImagePath = giftImagePath; }

    public String getGiftName() { return this.giftName; }

    public void setGiftName(String giftName) { this.giftName = giftName; }

    public String getGiftNumber() { return this.giftNumber; }

    public void setGiftNumber(String giftNumber) { this.giftNumber = giftNumber; }

    public String getToUserNickname() { return this.toUserNickname; }

    public void setToUserNickname(String toUserNickname) { this.toUserNickname = toUserNickname; }

    public String getFromUserNickname() { return this.fromUserNickname; }

    public void setFromUserNickname(String fromUserNickname) { this.fromUserNickname = fromUserNickname; }

    public String getFromUserPhoto() { return this.fromUserPhoto; }

    public void setFromUserPhoto(String fromUserPhoto) { this.fromUserPhoto = fromUserPhoto; }

    public String getAudioDuration() { return this.audioDuration; }

    public void setAudioDuration(String audioDuration) { this.audioDuration = audioDuration; }

    public long getTimestamp() { return this.timestamp; }

    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
}
