/*
 * Wraps either a normal video or an ad video as one item in a waterfall list. The type field
 * carries an int chosen by the caller.
 */
package com.fentarex.cliped.basic.model.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * describe :  瀑布流实体
 */
public class WaterFallBean implements MultiItemEntity {
    /**
     * Set by the caller; nothing here ties its value to whether video or adVideo is filled.
     */
    private int type;

    private HomeVideoBean video;

    private WaterFallAdBean adVideo;

    /**
     * Always returns 0 whatever type holds, so every WaterFallBean maps to the same adapter view
     * type.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public HomeVideoBean getVideo() {
        return video;
    }

    public void setVideo(HomeVideoBean video) {
        this.video = video;
    }

    public WaterFallAdBean getAdVideo() {
        return adVideo;
    }

    public void setAdVideo(WaterFallAdBean adVideo) {
        this.adVideo = adVideo;
    }
}
