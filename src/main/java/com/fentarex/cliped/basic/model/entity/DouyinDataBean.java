/*
 * Serializable VIP record holding a status flag, an unparsed date string, an identity code and a
 * fractional days-left count, with plain accessors and a toString.
 */
package com.fentarex.cliped.basic.model.entity;

import java.io.Serializable;

public class DouyinDataBean implements Serializable {

    private int vipStatus;
    private String vipDate;
    private int identity;
    /**
     * The fields match DetailUserInfo.TikTokInfo, but this class is top-level and keeps vipLeftDay
     * as a double, so it needs no enclosing instance.
     */
    private double vipLeftDay;

    public int getVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(int vipStatus) {
        this.vipStatus = vipStatus;
    }

    public String getVipDate() {
        return vipDate;
    }

    public void setVipDate(String vipDate) {
        this.vipDate = vipDate;
    }

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public double getVipLeftDay() {
        return vipLeftDay;
    }

    public void setVipLeftDay(double vipLeftDay) {
        this.vipLeftDay = vipLeftDay;
    }

    @Override
    public String toString() {
        // Only vipDate is quoted, so a missing date prints as 'null'.
        return "DouyinDataBean{" +
                "vipStatus=" + vipStatus +
                ", vipDate='" + vipDate + '\'' +
                ", identity=" + identity +
                ", vipLeftDay=" + vipLeftDay +
                '}';
    }
}
