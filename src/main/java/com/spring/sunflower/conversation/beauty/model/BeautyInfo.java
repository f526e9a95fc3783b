/*
 * Gson model made of a list of tabs, each with a name, an int type, a selected index and a list of
 * items that hold a name, a string type and an int level.
 */
package com.spring.sunflower.conversation.beauty.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The beauty panel's tabs and their items with levels, as in assets/default_beauty_data.json.
 */
public class BeautyInfo {
    @SerializedName("beautyTabList")
    public List<TabInfo> beautyTabList;

    public static class TabInfo {
        @SerializedName("tabName")
        public String tabName;
        @SerializedName("tabType")
        public int tabType;
        @SerializedName("currentSelectFilterIndex")
        public int currentSelectFilterIndex;
        @SerializedName("tabItemList")
        public List<ItemInfo> tabItemList;
    }

    public static class ItemInfo {
        @SerializedName("itemName")
        public String itemName;
        @SerializedName("itemType")
        public String itemType;
        /**
         * A missing itemLevel stays 0, because Gson leaves absent primitive fields at their
         * default.
         */
        @SerializedName("itemLevel")
        public int itemLevel;
    }
}
