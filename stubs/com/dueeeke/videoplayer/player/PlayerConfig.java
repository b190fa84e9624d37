// Stand-in for DKVideoPlayer 2.x (not served): the options of an IjkVideoView.
package com.dueeeke.videoplayer.player;

public class PlayerConfig {

    public boolean isLooping;
    /** SurfaceView instead of TextureView for the picture. */
    public boolean usingSurfaceView;
    /** The engine to use; null gives the MediaPlayer one. */
    public AbstractPlayer mAbstractPlayer;

    private PlayerConfig() {
    }

    public static class Builder {

        public PlayerConfig build() {
            return new PlayerConfig();
        }
    }
}
