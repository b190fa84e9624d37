/*
 * Mutable holder for the speed, volume and brightness that the more-settings view starts from.
 * Speed defaults to SpeedValue.One, and volume and brightness default to 0.
 */
package com.fentarex.cliped.widge.AliyunVodPlayerView.view.more;

/**
 * 打开更多设置时的当前值
 */
public class ShowMoreState {
    private SpeedValue speed = SpeedValue.One;
    /**
     * ShowMoreView uses this directly as seek bar progress.
     */
    private int volume;
    private int screenBrightness;

    public SpeedValue getSpeed() {
        return speed;
    }

    public void setSpeed(SpeedValue speed) {
        this.speed = speed;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getScreenBrightness() {
        return screenBrightness;
    }

    public void setScreenBrightness(int screenBrightness) {
        this.screenBrightness = screenBrightness;
    }
}
