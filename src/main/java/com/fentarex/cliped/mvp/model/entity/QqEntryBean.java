/*
 * Holds one QQ user's profile as six string fields, which Gson matches to JSON keys spelled
 * exactly like the field names unless its naming policy is changed.
 */
package com.fentarex.cliped.mvp.model.entity;

/**
 * A QQ user's profile (Gson bean).
 */
public class QqEntryBean {
    private String openid;
    private String nickname;
    /**
     * Only openid and currentMaxAvatar have setters; nickname and the three figureurl fields can
     * be set only by reflection, as Gson does.
     */
    private String figureurl_qq;
    private String figureurl_qq_1;
    private String figureurl_qq_2;
    private String currentMaxAvatar;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getFigureurl_qq() {
        return figureurl_qq;
    }

    public String getFigureurl_qq_1() {
        return figureurl_qq_1;
    }

    public String getFigureurl_qq_2() {
        return figureurl_qq_2;
    }

    public String getCurrentMaxAvatar() {
        return currentMaxAvatar;
    }

    public void setCurrentMaxAvatar(String currentMaxAvatar) {
        this.currentMaxAvatar = currentMaxAvatar;
    }
}
