/*
 * Carries four strings about a sent gift (sender, gift name, image path and effects), each bound
 * by Gson to the key of the same name.
 */
package com.spring.sunflower.event;

import com.google.gson.annotations.SerializedName;

public class GiftSendEvent {
    @SerializedName("sender")
    public String sender;
    @SerializedName("giftName")
    public String giftName;
    @SerializedName("imagePath")
    public String imagePath;
    /**
     * effects is a plain String; nothing here parses or checks its contents.
     */
    @SerializedName("effects")
    public String effects;

    public String getSender() { return this.sender; }

    public void setSender(String sender) { this.sender = sender; }

    public String getGiftName() { return this.giftName; }

    public void setGiftName(String giftName) { this.giftName = giftName; }

    public String getImagePath() { return this.imagePath; }

    public void setImagePath(String imagePath) { this.imagePath = imagePath; }

    public String getEffects() { return this.effects; }

    public void setEffects(String effects) { this.effects = effects; }
}
