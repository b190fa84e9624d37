/*
 * Holds one waterfall ad: id, update time, title, text, Android and HTML links, an integer jump
 * type, and a cover and profile with the video's width and height. Gson fills it by field name and
 * there are no setters; a missing width or height reads as 0.
 */
package com.fentarex.cliped.basic.model.entity;

/**
 * An ad of the waterfall feed (Gson bean).
 */
public class WaterFallAdBean {
    private int adId;
    private String updateTime;
    private String adTitle;
    private String adDesc;
    private String androidUrl;
    private String htmlUrl;
    private int jumpType;
    private String videoCover;
    private String videoProfile;
    private int videoWidth;
    private int videoHeight;

    public String getAdTitle() {
        return adTitle;
    }

    public String getAdDesc() {
        return adDesc;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public String getVideoProfile() {
        return videoProfile;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getAdId() {
        return adId;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
