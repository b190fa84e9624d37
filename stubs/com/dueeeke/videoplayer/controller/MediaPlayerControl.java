// Stand-in for DKVideoPlayer 2.x (not served): what a controller may ask of its video view.
package com.dueeeke.videoplayer.controller;

public interface MediaPlayerControl {

    boolean isPlaying();

    long getCurrentPosition();

    long getDuration();
}
