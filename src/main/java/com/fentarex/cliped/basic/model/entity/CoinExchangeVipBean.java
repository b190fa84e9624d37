/*
 * Serializable record of one VIP plan entry: id and classification codes, a listed and a real
 * price, a score amount, platform, app id and two status codes, all with plain accessors.
 */
package com.fentarex.cliped.basic.model.entity;

import java.io.Serializable;

public class CoinExchangeVipBean implements  Serializable{

    /**
     * vipId : 71
     * vipClassify : 3
     * vipType : 0
     * vipPrice : 20
     * vipRealPrice : 20
     * vipScore : 2000
     * platform : 0
     * appId : 3
     * status : 0
     * scoreStatus : 2
     */

    private int vipId;
    /**
     * The sample above shows vipPrice and vipRealPrice both at 20 and vipScore at 2000; all three
     * are ints, so a fractional price cannot be held.
     */
    private int vipClassify;
    private int vipType;
    private int vipPrice;
    private int vipRealPrice;
    private int vipScore;
    private int platform;
    /**
     * appId is a String even though the sample shows the bare number 3, so a comparison with 3
     * needs the text form, e.g. "3".equals(getAppId()).
     */
    private String appId;
    private int status;
    /**
     * status and scoreStatus are separate int codes; the sample shows 0 and 2, and no method here
     * relates one to the other.
     */
    private int scoreStatus;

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

    public int getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(int vipPrice) {
        this.vipPrice = vipPrice;
    }

    public int getVipRealPrice() {
        return vipRealPrice;
    }

    public void setVipRealPrice(int vipRealPrice) {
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
}
