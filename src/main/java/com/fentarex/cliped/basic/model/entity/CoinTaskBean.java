/*
 * Serializable container that groups one HomeWaterFallBean with three lists (MissionBean,
 * CoinExchangeVipBean, SchoolVideoBean) under the names tpVideo, mission, vip and business.
 */
package com.fentarex.cliped.basic.model.entity;

import java.io.Serializable;
import java.util.List;

public class CoinTaskBean implements Serializable {

    private HomeWaterFallBean tpVideo;
    /**
     * The lists are stored and returned by reference with no copying, and each is null until it is
     * set; serializing this object also writes every list element.
     */
    private List<MissionBean> mission;
    private List<CoinExchangeVipBean> vip;
    private List<SchoolVideoBean> business;

    public HomeWaterFallBean getTpVideo() {
        return tpVideo;
    }

    public void setTpVideo(HomeWaterFallBean tpVideo) {
        this.tpVideo = tpVideo;
    }

    public List<MissionBean> getMission() {
        return mission;
    }

    public void setMission(List<MissionBean> mission) {
        this.mission = mission;
    }

    public List<CoinExchangeVipBean> getVip() {
        return vip;
    }

    public void setVip(List<CoinExchangeVipBean> vip) {
        this.vip = vip;
    }

    public List<SchoolVideoBean> getBusiness() {
        return business;
    }

    public void setBusiness(List<SchoolVideoBean> business) {
        this.business = business;
    }
}
