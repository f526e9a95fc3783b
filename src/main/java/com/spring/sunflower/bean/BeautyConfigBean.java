/*
 * Gson reads the default beauty JSON into a list of tabs, each holding only a current filter
 * index, and any other keys in that JSON are skipped because no field maps them.
 */
package com.spring.sunflower.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Default beauty settings read from the asset default_beauty_data.json.
 */
public class BeautyConfigBean {
    @SerializedName("beautyTabList")
    public List<BeautyTabListBean> beautyTabList;

    public List<BeautyTabListBean> getBeautyTabList() { return this.beautyTabList; }

    public void setBeautyTabList(List<BeautyTabListBean> beautyTabList) { this.beautyTabList = beautyTabList; }

    public static class BeautyTabListBean {
        /**
         * An int, so a tab without this key gets 0, which cannot be told apart from an explicit 0.
         */
        @SerializedName("currentSelectFilterIndex")
        public int currentSelectFilterIndex;

        public int getCurrentSelectFilterIndex() { return this.currentSelectFilterIndex; }

        public void setCurrentSelectFilterIndex(int currentSelectFilterIndex) { this.currentSelectFilterIndex = currentSelectFilterIndex; }
    }
}
