/*
 * Serializable holder for one advertisement entry: ids, status and type codes stored as ints,
 * per-platform link strings, a package name, a resource URL and a user level, each read and
 * written through its own getter and setter with no checks.
 */
package com.fentarex.cliped.basic.model.entity;

import java.io.Serializable;

public class AdListMode implements Serializable {
    private int adId;
    private int adStatus;
    private int adType;
    private String androidUrl;
    private String appPackage;
    private String htmlUrl;
    private String iosUrl;
    /**
     * jumpType and resourceType are plain int codes, and this class attaches no meaning to either
     * of them.
     */
    private int jumpType;
    private int resourceType;
    private String resourceUrl;
    private int userLevel;

    public int getAdId() {
        return adId;
    }

    /**
     * Each setter stores the value exactly as given, with no range check, so negative or unknown
     * codes pass through unchanged.
     */
    public void setAdId(int adId) {
        this.adId = adId;
    }

    public int getAdStatus() {
        return adStatus;
    }

    public void setAdStatus(int adStatus) {
        this.adStatus = adStatus;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }

    public void setAndroidUrl(String androidUrl) {
        this.androidUrl = androidUrl;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }

    public void setHtmlUrl(String htmlUrl) {
        this.htmlUrl = htmlUrl;
    }

    public String getIosUrl() {
        return iosUrl;
    }

    public void setIosUrl(String iosUrl) {
        this.iosUrl = iosUrl;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    @Override
    public String toString() {
        // Lists all eleven fields in declaration order and wraps String values in single quotes,
        // so a null URL prints as 'null'; for example, adId=5 with no androidUrl gives
        // AdListMode{adId=5, adStatus=0, adType=0, androidUrl='null', ...}.
        return "AdListMode{" +
                "adId=" + adId +
                ", adStatus=" + adStatus +
                ", adType=" + adType +
                ", androidUrl='" + androidUrl + '\'' +
                ", appPackage='" + appPackage + '\'' +
                ", htmlUrl='" + htmlUrl + '\'' +
                ", iosUrl='" + iosUrl + '\'' +
                ", jumpType=" + jumpType +
                ", resourceType=" + resourceType +
                ", resourceUrl='" + resourceUrl + '\'' +
                ", userLevel=" + userLevel +
                '}';
    }
}
