package com.fentarex.cliped.basic.model.entity;

/**
 * The token a QQ sign-in returns (Gson bean).
 */
public class QqAccessTokenBean {
    private String access_token;
    private String expires_in;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public String getOpenid() {
        return openid;
    }
}
