/*
 * Holds one home-feed item whose fields cover both a template video (template, author, video,
 * audio, cover size, collect counts) and an ad (ad id, title, text, Android and HTML links, jump
 * type, button rate). Gson fills each field by its name; absent numbers stay 0 and absent strings
 * null. Setters exist only for collect, coverAsp, time, collectNum, shareNum and getCoin, so these
 * six are the values other code can change after parsing.
 */
package com.fentarex.cliped.basic.model.entity;

/**
 * A video of the home feed, which may be an ad (Gson bean).
 */
public class HomeVideoAdBean {
    private int tpVideoId;
    private int templateId;
    private String templateName;
    private String content;
    /**
     * userId is an int here, while HomeVideoBean holds it as a String, so the two beans' getUserId
     * return different types.
     */
    private int userId;
    private String userName;
    private String userProfile;
    private String videoUrl;
    private String videoCover;
    private String videoAudio;
    private int coverWidth;
    private int coverHeight;
    private int collect;
    /**
     * coverAsp is not worked out from coverWidth and coverHeight in this class; it is the parsed
     * value unless setCoverAsp replaces it.
     */
    private float coverAsp;
    private int adId;
    private String adTitle;
    private String adDesc;
    private String androidUrl;
    private String htmlUrl;
    /**
     * jumpType and buttonRate are plain ints from the JSON; this class attaches no meaning to
     * their values.
     */
    private int jumpType;
    private int buttonRate;
    private int type;
    /**
     * time is a long, so a value beyond the int range still parses.
     */
    private long time;
    private int collectNum;
    private int shareNum;
    private String videoProfile;
    /**
     * externalAdItem is read only through its getter; its value is not interpreted here.
     */
    private int externalAdItem;
    private boolean getCoin;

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

    public int getUserId() {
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

    public int getAdId() {
        return adId;
    }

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

    public int getButtonRate() {
        return buttonRate;
    }

    public int getType() {
        return type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }

    public int getShareNum() {
        return shareNum;
    }

    public void setShareNum(int shareNum) {
        this.shareNum = shareNum;
    }

    public String getVideoProfile() {
        return videoProfile;
    }

    public int getExternalAdItem() {
        return externalAdItem;
    }

    public void setGetCoin(boolean getCoin) {
        this.getCoin = getCoin;
    }
}
