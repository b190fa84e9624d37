/*
 * Holds one template video shared by the feeds, search results and collections: template, author,
 * video, audio and cover fields plus the collect flag, update time and an integer use score. Gson
 * fills it by field name; only collect and coverAsp have setters, so these two are the values
 * other code can change after parsing.
 */
package com.fentarex.cliped.basic.model.entity;

/**
 * A template video of the feeds, search results and collections (Gson bean).
 */
public class HomeVideoBean {
    private int tpVideoId;
    private int templateId;
    private String templateName;
    private String content;
    /**
     * userId is a String here, unlike the int in HomeVideoAdBean.
     */
    private String userId;
    private String userName;
    private String userProfile;
    private String videoUrl;
    private String videoCover;
    private String videoAudio;
    private int coverWidth;
    private int coverHeight;
    private int collect;
    /**
     * coverAsp is not derived from coverWidth and coverHeight in this class; it is the parsed
     * value unless setCoverAsp replaces it.
     */
    private float coverAsp;
    private String updateTime;
    private int videoUseScore;

    public int getTpVideoId() {
        return tpVideoId;
    }

    public int getTemplateId() {
        return templateId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public String getContent() {
        return content;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserProfile() {
        return userProfile;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public String getVideoAudio() {
        return videoAudio;
    }

    public int getCoverWidth() {
        return coverWidth;
    }

    public int getCoverHeight() {
        return coverHeight;
    }

    public int getCollect() {
        return collect;
    }

    public void setCollect(int collect) {
        this.collect = collect;
    }

    public float getCoverAsp() {
        return coverAsp;
    }

    public void setCoverAsp(float coverAsp) {
        this.coverAsp = coverAsp;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getVideoUseScore() {
        return videoUseScore;
    }
}
