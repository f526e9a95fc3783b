/*
 * Gson-mapped holder of a matched profile: an Integer anchor id plus nickname, photo, age, city
 * and match degree, each under a JSON key equal to its field name. Every value except the id is
 * kept as a String, so age and matchDegree are text here and must be parsed before any arithmetic.
 */
package com.spring.sunflower.event;

import com.google.gson.annotations.SerializedName;

public class LuckyMatchEvent {
    @SerializedName("anchorId")
    public Integer anchorId;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("photo")
    public String photo;
    @SerializedName("age")
    public String age;
    @SerializedName("city")
    public String city;
    @SerializedName("matchDegree")
    public String matchDegree;

    public Integer getAnchorId() { return this.anchorId; }

    public void setAnchorId(Integer anchorId) { this.anchorId = anchorId; }

    public String getNickname() { return this.nickname; }

    public void setNickname(String nickname) { this.nickname = nickname; }

    public String getPhoto() { return this.photo; }

    public void setPhoto(String photo) { this.photo = photo; }

    public String getAge() { return this.age; }

    public void setAge(String age) { this.age = age; }

    public String getCity() { return this.city; }

    public void setCity(String city) { this.city = city; }

    public String getMatchDegree() { return this.matchDegree; }

    public void setMatchDegree(String matchDegree) { this.matchDegree = matchDegree; }
}
