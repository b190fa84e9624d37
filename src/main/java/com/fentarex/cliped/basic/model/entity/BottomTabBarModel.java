/*
 * Serializable description of one bottom tab: id, title, sort value and OS code, app id and update
 * time, two icon references (default and selected) and a cache-path string for each icon. Lists of
 * it are what CacheProviders.cacheBottomTabs wraps, and every field is read and written through a
 * plain accessor.
 */
package com.fentarex.cliped.basic.model.entity;

import java.io.Serializable;

public class BottomTabBarModel implements Serializable {

    private int tabId;
    private String tabTitle;
    private String tabIconDefault;
    private String tabIconSelection;
    /**
     * tabSort is a plain int, and this class does no ordering of its own.
     */
    private int tabSort;
    /**
     * tabOs is an int code that has no meaning assigned here.
     */
    private int tabOs;
    private String appId;
    /**
     * updateTime is kept as an unparsed String.
     */
    private String updateTime;

    /**
     * The cache-path fields are independent of tabIconDefault and tabIconSelection: setting a path
     * neither changes nor checks the icon value, so the two can disagree until both are updated.
     */
    private String tabIconDefaultCachePath;
    private String tabIconSelectionCachePath;


    public String getTabIconDefaultCachePath() {
        return tabIconDefaultCachePath;
    }

    public void setTabIconDefaultCachePath(String tabIconDefaultCachePath) {
        this.tabIconDefaultCachePath = tabIconDefaultCachePath;
    }

    public String getTabIconSelectionCachePath() {
        return tabIconSelectionCachePath;
    }

    public void setTabIconSelectionCachePath(String tabIconSelectionCachePath) {
        this.tabIconSelectionCachePath = tabIconSelectionCachePath;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getTabId() {
        return tabId;
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    public String getTabTitle() {
        return tabTitle;
    }

    public void setTabTitle(String tabTitle) {
        this.tabTitle = tabTitle;
    }

    public String getTabIconDefault() {
        return tabIconDefault;
    }

    public void setTabIconDefault(String tabIconDefault) {
        this.tabIconDefault = tabIconDefault;
    }

    public String getTabIconSelection() {
        return tabIconSelection;
    }

    public void setTabIconSelection(String tabIconSelection) {
        this.tabIconSelection = tabIconSelection;
    }

    public int getTabSort() {
        return tabSort;
    }

    public void setTabSort(int tabSort) {
        this.tabSort = tabSort;
    }

    public int getTabOs() {
        return tabOs;
    }

    public void setTabOs(int tabOs) {
        this.tabOs = tabOs;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    @Override
    public String toString() {
        // Prints all ten fields and ends with the two cache paths; a null string shows as 'null'.
        return "BottomTabBarModel{" +
                "tabId=" + tabId +
                ", tabTitle='" + tabTitle + '\'' +
                ", tabIconDefault='" + tabIconDefault + '\'' +
                ", tabIconSelection='" + tabIconSelection + '\'' +
                ", tabSort=" + tabSort +
                ", tabOs=" + tabOs +
                ", appId='" + appId + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", tabIconDefaultCachePath='" + tabIconDefaultCachePath + '\'' +
                ", tabIconSelectionCachePath='" + tabIconSelectionCachePath + '\'' +
                '}';
    }
}
