/*
 * The player view's two screen states. Small is its starting mode.
 */
package com.fentarex.cliped.widge.AliyunVodPlayerView;

/**
 * 播放器的屏幕模式：小屏、全屏
 */
public enum AliyunScreenMode {
    Small, Full
}
