package com.fentarex.cliped.basic.model.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A banner of the course and tool pages (Gson bean).
 */
public class SchoolBannerBean implements MultiItemEntity {
    private int bannerId;
    private int bannerType;
    private String androidUrl;
    private String bannerLink;
    private String bannerImg;

    public int getBannerId() {
        return bannerId;
    }

    public void setBannerId(int bannerId) {
        this.bannerId = bannerId;
    }

    public int getBannerType() {
        return bannerType;
    }

    public void setBannerType(int bannerType) {
        this.bannerType = bannerType;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }

    public void setAndroidUrl(String androidUrl) {
        this.androidUrl = androidUrl;
    }

    public String getBannerLink() {
        return bannerLink;
    }

    public String getBannerImg() {
        return bannerImg;
    }

    public void setBannerImg(String bannerImg) {
        this.bannerImg = bannerImg;
    }

    /**
     * A banner row of the template waterfall, the same type as a SettingsBean banner.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}
