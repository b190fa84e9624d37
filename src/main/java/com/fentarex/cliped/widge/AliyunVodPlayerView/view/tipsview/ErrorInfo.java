/*
 * Player error states: no error, or an unclassified one.
 */
package com.fentarex.cliped.widge.AliyunVodPlayerView.view.tipsview;

/**
 * 播放器的错误状态
 */
public enum ErrorInfo {
    Normal, UnknownError
}
