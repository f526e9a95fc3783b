/*
 * Gson maps one province entry of the city JSON: its name plus a cityList array whose elements
 * keep only a name each. Any other keys in that JSON are skipped.
 */
package com.spring.sunflower.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * One province of the asset city.json with its cities.
 */
public class CityJsonBean {
    @SerializedName("name")
    public String name;
    /**
     * Null when a province entry has no cityList key.
     */
    @SerializedName("cityList")
    public List<CityBean> cityList;

    public String getName() { return this.name; }

    public void setName(String name) { this.name = name; }

    public List<CityBean> getCityList() { return this.cityList; }

    public void setCityList(List<CityBean> cityList) { this.cityList = cityList; }

    public static class CityBean {
        @SerializedName("name")
        public String name;

        public String getName() { return this.name; }

        public void setName(String name) { this.name = name; }
    }
}
