package com.fentarex.cliped.basic.model.entity;

/**
 * A video of the home feed, which may be an ad (Gson bean).
 */
public class HomeVideoAdBean extends HomeVideoBean {
    private int externalAdItem;
    private boolean getCoin;
    private int adId;
    private String adTitle;
    private String adDesc;
    private String androidUrl;
    private String htmlUrl;
    private int jumpType;
    private int buttonRate;
    private int type;
    private long time;
    private int collectNum;
    private int shareNum;
    private String videoProfile;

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
