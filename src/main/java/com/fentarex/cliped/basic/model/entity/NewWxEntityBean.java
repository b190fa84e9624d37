/*
 * Holds the openid, unionid, nickname and avatar URL of a WeChat profile; only the avatar URL has
 * a setter, so it is the one field other code can replace after parsing.
 */
package com.fentarex.cliped.basic.model.entity;

/**
 * A WeChat user's profile (Gson bean).
 */
public class NewWxEntityBean {
    private String openid;
    private String unionid;
    private String nickname;
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }
}
