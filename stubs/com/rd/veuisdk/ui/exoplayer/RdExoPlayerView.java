// Stand-in for the RD video SDK (not served): its video player view, here a FrameLayout around
// android.widget.VideoView.
package com.rd.veuisdk.ui.exoplayer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.VideoView;

public class RdExoPlayerView extends FrameLayout {
    private final VideoView videoView;
    private String url;
    private boolean cacheEnabled = true;
    private int pausedAt = -1;

    public RdExoPlayerView(Context context) {
        this(context, null);
    }

    public RdExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Caching is not done by this view; the flag is only kept. */
    public void setCacheEnabled(boolean enabled) {
        cacheEnabled = enabled;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void startPlayer() {
        if (url != null) {
            videoView.setVideoURI(Uri.parse(url));
            videoView.start();
        }
    }

    public void onPause() {
        if (videoView.isPlaying()) {
            pausedAt = videoView.getCurrentPosition();
            videoView.pause();
        }
    }

    public void onResume() {
        if (pausedAt >= 0) {
            videoView.seekTo(pausedAt);
            videoView.start();
            pausedAt = -1;
        }
    }

    public void releasePlayers() {
        videoView.stopPlayback();
        pausedAt = -1;
    }
}
