// Stand-in for the Aliyun VOD player (not served): the completion callback the app implements.
package com.aliyun.vodplayer.media;

public interface IAliyunVodPlayer {
    interface OnCompletionListener {
        void onCompletion();
    }
}
