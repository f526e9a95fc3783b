/*
 * Maps the reply into a list of topic groups. Each group has a title and a list of
 * ContentArrayBean phrases, each holding one content string.
 */
package com.spring.sunflower.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * Ready-made chat phrases, grouped by topic.
 */
public class TalkRepositoryBean {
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

    /**
     * Serializable, so a group can go through Java serialization. This works only because
     * ContentArrayBean is Serializable too and Gson builds a List field as an ArrayList. The outer
     * reply class is not Serializable.
     */
    public static class DatasBean implements Serializable {
        @SerializedName("title")
        public String title;
        @SerializedName("contentArray")
        public List<ContentArrayBean> contentArray;

        public String getTitle() { return this.title; }

        public void setTitle(String title) { this.title = title; }

        public List<ContentArrayBean> getContentArray() { return this.contentArray; }

        public void setContentArray(List<ContentArrayBean> contentArray) { this.contentArray = contentArray; }

        /**
         * Holds a single phrase; content is null if the element has no "content" key.
         */
        public static class ContentArrayBean implements Serializable {
            @SerializedName("content")
            public String content;

            public String getContent() { return this.content; }

            public void setContent(String content) { this.content = content; }
        }
    }
}
