/*
 * Holds the access token, refresh token, openid and unionid of a WeChat sign-in; the underscored
 * field names match the JSON keys, so Gson maps them without renaming.
 */
package com.fentarex.cliped.basic.model.entity;

/**
 * The token a WeChat sign-in returns (Gson bean).
 */
public class WxAccessTokenEntryBean {
    private String access_token;
    private String refresh_token;
    private String openid;
    private String unionid;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }
}
