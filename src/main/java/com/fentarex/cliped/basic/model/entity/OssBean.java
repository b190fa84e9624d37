/*
 * Holds what an upload to the file store needs: bucket name, endpoint, file path, hostname, and a
 * temporary key id, key secret and security token. All seven are strings filled by Gson, and none
 * has a setter.
 */
package com.fentarex.cliped.basic.model.entity;

/**
 * Temporary credentials of the file store (Gson bean).
 */
public class OssBean {
    private String bucketName;
    private String endpoint;
    private String filePath;
    private String hostname;
    private String securityToken;
    private String tempAccessKeyId;
    private String tempAccessKeySecret;

    public String getBucketName() {
        return bucketName;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getHostname() {
        return hostname;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getTempAccessKeyId() {
        return tempAccessKeyId;
    }

    public String getTempAccessKeySecret() {
        return tempAccessKeySecret;
    }
}
