// Stand-in for DKVideoPlayer 2.x (not served): the player engine under IjkVideoView, here driving
// android.media.MediaPlayer (the ijkplayer engine is native). A subclass may be set as the engine
// through PlayerConfig.mAbstractPlayer.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.util.Map;

/**
 * In DKVideoPlayer these engine methods are abstract, and each engine class implements them. In
 * this stub they are all concrete on android.media.MediaPlayer. So the anonymous subclass that
 * IjkVideoView makes, with no overrides, already plays.
 */
public abstract class AbstractPlayer {

    protected final Context mAppContext;
    protected MediaPlayer mediaPlayer;
    private PlayerEventListener listener;
    private int bufferedPercentage;
    private boolean looping;
    private float leftVolume = 1f, rightVolume = 1f;

    public AbstractPlayer(Context context) {
        this.mAppContext = context.getApplicationContext();
    }

    void setPlayerEventListener(PlayerEventListener listener) {
        this.listener = listener;
    }

    public void initPlayer() {
        if (mediaPlayer != null) mediaPlayer.release();
        bufferedPercentage = 0;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> listener.onPrepared());
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            listener.onError(what, extra);
            return true;
        });
        mediaPlayer.setOnCompletionListener(mp -> listener.onCompletion());
        mediaPlayer.setOnInfoListener((mp, what, extra) -> {
            listener.onInfo(what, extra);
            return true;
        });
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> bufferedPercentage = percent);
        mediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> listener.onVideoSizeChanged(width, height));
        mediaPlayer.setLooping(looping);
        mediaPlayer.setVolume(leftVolume, rightVolume);
    }

    /**
     * A path, a file:// uri or a stream url; a source that can't be opened is reported as an error.
     */
    public void setDataSource(String path, Map<String, String> headers) {
        try {
            if (headers == null || headers.isEmpty()) {
                mediaPlayer.setDataSource(path);
            } else {
                mediaPlayer.setDataSource(mAppContext, Uri.parse(path), headers);
            }
        } catch (Exception e) {
            listener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public void setDataSource(AssetFileDescriptor fd) {
        try {
            mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
        } catch (Exception e) {
            listener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public void prepareAsync() {
        try {
            mediaPlayer.prepareAsync();
        } catch (RuntimeException e) {
            listener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public void start() {
        mediaPlayer.start();
    }

    public void pause() {
        mediaPlayer.pause();
    }

    /**
     * Back to the idle state, keeping looping and volume.
     */
    public void reset() {
        mediaPlayer.reset();
        bufferedPercentage = 0;
        mediaPlayer.setLooping(looping);
        mediaPlayer.setVolume(leftVolume, rightVolume);
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void seekTo(long time) {
        mediaPlayer.seekTo((int) time);
    }

    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    public long getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    public long getDuration() {
        return mediaPlayer.getDuration();
    }

    public int getBufferedPercentage() {
        return bufferedPercentage;
    }

    public void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
        if (mediaPlayer != null) mediaPlayer.setVolume(left, right);
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (mediaPlayer != null) mediaPlayer.setLooping(looping);
    }

    public void setSurface(Surface surface) {
        mediaPlayer.setSurface(surface);
    }

    public void setDisplay(SurfaceHolder holder) {
        mediaPlayer.setDisplay(holder);
    }

    interface PlayerEventListener {

        void onPrepared();

        void onError(int what, int extra);

        void onCompletion();

        void onInfo(int what, int extra);

        void onVideoSizeChanged(int width, int height);
    }
}
