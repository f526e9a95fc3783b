/*
 * Holds the path, effect, name and count of a gift as strings under the JSON keys giftPath,
 * giftEffect, giftName and giftNum.
 */
package com.spring.sunflower.event;

import com.google.gson.annotations.SerializedName;

public class GiftSendSuccessEvent {
    @SerializedName("giftPath")
    public String giftPath;
    @SerializedName("giftEffect")
    public String giftEffect;
    @SerializedName("giftName")
    public String giftName;
    /**
     * giftNum is a String, so count arithmetic needs parsing first: Integer.parseInt("3") gives 3,
     * while a null value throws.
     */
    @SerializedName("giftNum")
    public String giftNum;

    public String getGiftPath() { return this.giftPath; }

    public void setGiftPath(String giftPath) { this.giftPath = giftPath; }

    public String getGiftEffect() { return this.giftEffect; }

    public void setGiftEffect(String giftEffect) { this.giftEffect = giftEffect; }

    public String getGiftName() { return this.giftName; }

    public void setGiftName(String giftName) { this.giftName = giftName; }

    public String getGiftNum() { return this.giftNum; }

    public void setGiftNum(String giftNum) { this.giftNum = giftNum; }
}
