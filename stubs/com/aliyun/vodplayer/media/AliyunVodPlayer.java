// Stand-in for the Aliyun VOD player (not served): plays through android.media.MediaPlayer. The Aliyun VOD
// service that turns a play credential into a stream is an outside host: here only a video id that is itself a
// URL or a file path can be played, any other id is reported through OnErrorListener as not available.
package com.aliyun.vodplayer.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.view.SurfaceHolder;

public class AliyunVodPlayer implements IAliyunVodPlayer {
    private MediaPlayer player;
    private boolean prepared;
    private boolean autoPlay;
    private boolean circlePlay;
    private float speed = 1f;
    private float volume = 1f;
    private SurfaceHolder display;
    private OnPreparedListener onPrepared;
    private OnCompletionListener onCompletion;
    private OnErrorListener onError;

    public AliyunVodPlayer(Context context) {
    }

    public void setDisplay(SurfaceHolder holder) {
        display = holder;
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        onPrepared = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        onCompletion = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        onError = l;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setCirclePlay(boolean circlePlay) {
        this.circlePlay = circlePlay;
        if (player != null) {
            player.setLooping(circlePlay);
        }
    }

    public void prepareAsync(AliyunPlayAuth auth) {
        release();
        String vid = auth == null ? null : auth.getVid();
        if (vid == null || !(vid.contains("://") || vid.startsWith("/"))) {
            if (onError != null) {
                onError.onError(-1, 0, "not available");
            }
            return;
        }
        player = new MediaPlayer();
        player.setLooping(circlePlay);
        player.setVolume(volume, volume);
        if (display != null) {
            player.setDisplay(display);
        }
        player.setOnPreparedListener(mp -> {
            prepared = true;
            setPlaySpeed(speed);
            if (onPrepared != null) {
                onPrepared.onPrepared();
            }
            if (autoPlay) {
                mp.start();
            }
        });
        player.setOnCompletionListener(mp -> {
            if (onCompletion != null) {
                onCompletion.onCompletion();
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            if (onError != null) {
                onError.onError(what, extra, "play error");
            }
            return true;
        });
        try {
            player.setDataSource(vid);
            player.prepareAsync();
        } catch (Exception e) {
            if (onError != null) {
                onError.onError(-1, 0, String.valueOf(e.getMessage()));
            }
        }
    }

    public void start() {
        if (player != null && prepared) {
            player.start();
        }
    }

    public void pause() {
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
        }
    }

    /**
     * In this stub stop only pauses and keeps the prepared source, so a later start resumes from
     * the same spot; the Aliyun player's stop ends playback.
     */
    public void stop() {
        pause();
    }

    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    public void seekTo(int ms) {
        if (player != null && prepared) {
            player.seekTo(ms);
        }
    }

    public long getCurrentPosition() {
        return player != null && prepared ? player.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return player != null && prepared ? player.getDuration() : 0;
    }

    public void setPlaySpeed(float speed) {
        this.speed = speed;
        if (player != null && prepared) {
            try {
                boolean playing = player.isPlaying();
                player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
                if (!playing) {
                    player.pause();
                }
            } catch (RuntimeException ignored) {
            }
        }
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (player != null) {
            player.setVolume(volume, volume);
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
    }
}
