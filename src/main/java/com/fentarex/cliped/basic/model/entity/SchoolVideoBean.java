/*
 * Serializable record of one business entry: an int id and number; name, image, intro, file and
 * content strings; free-access fields (status, score, money); watch fields (watched, last video
 * id, max watch, last time); and a list of SchoolDetailBean.VideosBean. Every field has a plain
 * getter and setter, with no checks and no derived values.
 */
package com.fentarex.cliped.basic.model.entity;

import java.io.Serializable;
import java.util.List;

public class SchoolVideoBean implements Serializable {

    private int businessId;
    private int businessNum;
    private String businessName;
    private String businessImg;
    private String businessIntro;
    private String businessFile;
    private String businessContent;
    /**
     * freeStatus, freeScore and freeMoney are independent: freeMoney is a double and freeScore is
     * an int, and nothing here keeps them consistent with each other.
     */
    private int freeStatus;
    private int freeScore;
    private double freeMoney;
    private int watched;
    /**
     * lastVideoId is a String, unlike the int businessId, so comparing it with a numeric id needs
     * a conversion, e.g. "7".equals(String.valueOf(7)).
     */
    private String lastVideoId;

    /**
     * maxWatch and lastTime are ints, and no unit or range is enforced for them here.
     */
    private int maxWatch;
    private int lastTime;

    /**
     * The list is stored and returned by reference, so edits made through getVideos change this
     * bean's list; it is null until set, and serializing the bean also writes each element.
     */
    private List<SchoolDetailBean.VideosBean> videos;

    public int getBusinessId() {
        return businessId;
    }

    public void setBusinessId(int businessId) {
        this.businessId = businessId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getBusinessIntro() {
        return businessIntro;
    }

    public void setBusinessIntro(String businessIntro) {
        this.businessIntro = businessIntro;
    }

    public String getBusinessContent() {
        return businessContent;
    }

    public void setBusinessContent(String businessContent) {
        this.businessContent = businessContent;
    }

    public int getFreeStatus() {
        return freeStatus;
    }

    public void setFreeStatus(int freeStatus) {
        this.freeStatus = freeStatus;
    }

    public double getFreeMoney() {
        return freeMoney;
    }

    public void setFreeMoney(double freeMoney) {
        this.freeMoney = freeMoney;
    }

    public String getBusinessFile() {
        return businessFile;
    }

    public void setBusinessFile(String businessFile) {
        this.businessFile = businessFile;
    }

    public String getBusinessImg() {
        return businessImg;
    }

    public void setBusinessImg(String businessImg) {
        this.businessImg = businessImg;
    }

    public int getBusinessNum() {
        return businessNum;
    }

    public void setBusinessNum(int businessNum) {
        this.businessNum = businessNum;
    }

    public String getLastVideoId() {
        return lastVideoId;
    }

    public void setLastVideoId(String lastVideoId) {
        this.lastVideoId = lastVideoId;
    }

    public int getMaxWatch() {
        return maxWatch;
    }

    public void setMaxWatch(int maxWatch) {
        this.maxWatch = maxWatch;
    }

    public int getLastTime() {
        return lastTime;
    }

    public void setLastTime(int lastTime) {
        this.lastTime = lastTime;
    }

    public List<SchoolDetailBean.VideosBean> getVideos() {
        return videos;
    }

    public void setVideos(List<SchoolDetailBean.VideosBean> videos) {
        this.videos = videos;
    }

    public int getFreeScore() {
        return freeScore;
    }

    public void setFreeScore(int freeScore) {
        this.freeScore = freeScore;
    }

    public int getWatched() {
        return watched;
    }

    public void setWatched(int watched) {
        this.watched = watched;
    }
}
