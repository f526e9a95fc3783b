/*
 * Gson model pairing an anchor id and nickname with a list of gifts, each gift holding an id,
 * name, image path, price and checked flag. It has only public fields and accessors; nothing here
 * computes totals or enforces a selection.
 */
package com.spring.sunflower.event;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class ChatSendGiftEvent {
    /**
     * Boxed Integer, so JSON without anchorId leaves it null, and unboxing it into an int would
     * throw.
     */
    @SerializedName("anchorId")
    public Integer anchorId;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("giftList")
    public List<GiftListBean> giftList;

    public Integer getAnchorId() { return this.anchorId; }

    public void setAnchorId(Integer anchorId) { this.anchorId = anchorId; }

    public String getNickname() { return this.nickname; }

    public void setNickname(String nickname) { this.nickname = nickname; }

    public List<GiftListBean> getGiftList() { return this.giftList; }

    public void setGiftList(List<GiftListBean> giftList) { this.giftList = giftList; }

    public static class GiftListBean {
        @SerializedName("id")
        public Integer id;
        @SerializedName("name")
        public String name;
        @SerializedName("imagePath")
        public String imagePath;
        /**
         * price is boxed too and may be null; checked is a primitive boolean, so an absent key
         * reads as false.
         */
        @SerializedName("price")
        public Integer price;
        @SerializedName("checked")
        public boolean checked;

        public Integer getId() { return this.id; }

        public void setId(Integer id) { this.id = id; }

        public String getName() { return this.name; }

        public void setName(String name) { this.name = name; }

        public String getImagePath() { return this.imagePath; }

        public void setImagePath(String imagePath) { this.imagePath = imagePath; }

        public Integer getPrice() { return this.price; }

        public void setPrice(Integer price) { this.price = price; }

        public boolean isChecked() { return this.checked; }

        public void setChecked(boolean checked) { this.checked = checked; }
    }
}
