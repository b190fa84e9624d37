/*
 * Playback speeds offered in the more-settings view, each with its rate multiplier.
 */
package com.fentarex.cliped.widge.AliyunVodPlayerView.view.more;

/**
 * 播放倍速
 */
public enum SpeedValue {
    One(1.0f), OneQuartern(1.25f), OneHalf(1.5f), Twice(2.0f);

    public final float value;

    SpeedValue(float value) {
        this.value = value;
    }
}
