/*
 * Carries the three values returned by getStsCert inside one DatasBean, with the usual status and
 * message around it. Gson fills each field from the key of the same name, and absent keys stay
 * null.
 */
package com.spring.sunflower.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of ApiService.getStsCert.
 */
public class STSCertBean {
    @SerializedName("datas")
    public DatasBean datas;
    @SerializedName("message")
    public String message;
    @SerializedName("status")
    public String status;

    public DatasBean getDatas() { return this.datas; }

    public void setDatas(DatasBean datas) { this.datas = datas; }

    public String getMessage() { return this.message; }

    public void setMessage(String message) { this.message = message; }

    public String getStatus() { return this.status; }

    public void setStatus(String status) { this.status = status; }

    /**
     * Access key id, key secret and security token are held as plain strings. No expiry or time
     * field is mapped, so the holder gets only these three values.
     */
    public static class DatasBean {
        @SerializedName("accessKeyId")
        public String accessKeyId;
        @SerializedName("accessKeySecret")
        public String accessKeySecret;
        @SerializedName("securityToken")
        public String securityToken;

        public String getAccessKeyId() { return this.accessKeyId; }

        public void setAccessKeyId(String accessKeyId) { this.accessKeyId = accessKeyId; }

        public String getAccessKeySecret() { return this.accessKeySecret; }

        public void setAccessKeySecret(String accessKeySecret) { this.accessKeySecret = accessKeySecret; }

        public String getSecurityToken() { return this.securityToken; }

        public void setSecurityToken(String securityToken) { this.securityToken = securityToken; }
    }
}
