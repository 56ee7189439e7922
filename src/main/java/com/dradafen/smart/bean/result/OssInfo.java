/*
 * Holds temporary OSS credentials together with the endpoint and bucket they apply to. Every field
 * is read-only, so new values arrive only as a new object.
 */
package com.dradafen.smart.bean.result;

/**
 * OSS credentials and where they apply; overtime is the expiry time in milliseconds.
 */
public class OssInfo {
    /**
     * Compare it with System.currentTimeMillis() to tell whether the credentials have expired.
     */
    private long overtime;
    private String accessKeyId;
    private String secretKeyId;
    private String securityToken;
    private String endPoint;
    private String bucketName;

    public long getOvertime() {
        return overtime;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getSecretKeyId() {
        return secretKeyId;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public String getBucketName() {
        return bucketName;
    }
}
