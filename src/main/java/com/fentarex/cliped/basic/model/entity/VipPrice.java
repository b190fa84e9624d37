/*
 * Holds one membership price option as a banner item for the XBanner library. Ids, type codes and
 * scores are ints, while both price fields are kept as strings just as they are set. Overriding
 * getXBannerUrl to return the object itself means the banner's item loader receives the whole
 * VipPrice rather than an image URL, so it can read the price fields directly.
 */
package com.fentarex.cliped.basic.model.entity;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

/**
 * Extends SimpleBannerInfo so a list of VipPrice can be handed straight to an XBanner as its data.
 */
public class VipPrice extends SimpleBannerInfo {

    private int vipId;
    private int vipClassify;
    private int vipType;
    private String vipPrice;
    private String vipRealPrice;
    private int vipScore;
    private int platform;
    private int status;
    private int scoreStatus;
    private String appId;

    public int getVipId() {
        return vipId;
    }

    public void setVipId(int vipId) {
        this.vipId = vipId;
    }

    public int getVipClassify() {
        return vipClassify;
    }

    public void setVipClassify(int vipClassify) {
        this.vipClassify = vipClassify;
    }

    public int getVipType() {
        return vipType;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    public String getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(String vipPrice) {
        this.vipPrice = vipPrice;
    }

    public String getVipRealPrice() {
        return vipRealPrice;
    }

    public void setVipRealPrice(String vipRealPrice) {
        this.vipRealPrice = vipRealPrice;
    }

    public int getVipScore() {
        return vipScore;
    }

    public void setVipScore(int vipScore) {
        this.vipScore = vipScore;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getScoreStatus() {
        return scoreStatus;
    }

    public void setScoreStatus(int scoreStatus) {
        this.scoreStatus = scoreStatus;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Returns this instead of a URL, so whatever the banner passes to its loader is this VipPrice,
     * and the loader must cast it back to read prices.
     */
    @Override
    public Object getXBannerUrl() {
        return this;
    }
}
