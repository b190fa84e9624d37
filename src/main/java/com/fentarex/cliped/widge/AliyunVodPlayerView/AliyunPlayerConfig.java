/*
 * One shared, mutable play URL. It stays null until some caller assigns it.
 */
package com.fentarex.cliped.widge.AliyunVodPlayerView;

/**
 * 播放器的全局配置
 */
public class AliyunPlayerConfig {
    public static String playUrl;
}
