/*
 * Singleton that plays one file at a time: playFrom releases any previous MediaPlayer, builds a
 * new one and prepares it asynchronously, and the prepared callback applies a waiting seek and
 * starts playback. The prepared flag gates calls on the player, since calls on a MediaPlayer that
 * isn't prepared can throw IllegalStateException.
 */
package com.dalmeren.config;

import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;

public class AudioPlayer {
    private static AudioPlayer instance;

    private MediaPlayer player;
    /**
     * True only while player is non-null and prepared; release resets both together.
     */
    private boolean prepared;
    /**
     * A position requested before preparation, applied once it completes; 0 means start from the
     * beginning.
     */
    private int pendingSeek;
    private MediaPlayer.OnCompletionListener completionListener;

    public static synchronized AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    public void play(String path) {
        playFrom(path, 0);
    }

    public void playFrom(String path, int positionMs) {
        stop();
        try {
            final MediaPlayer mediaPlayer = new MediaPlayer();
            player = mediaPlayer;
            prepared = false;
            pendingSeek = positionMs;
            mediaPlayer.setDataSource(path);
            mediaPlayer.setOnCompletionListener(mp -> {
                // The listener is read when playback ends, so setting it after play still takes
                // effect.
                if (completionListener != null) {
                    completionListener.onCompletion(mp);
                }
            });
            mediaPlayer.setOnPreparedListener(mp -> {
                // Ignores a prepared callback from a player that a later playFrom has replaced.
                if (mp != player) {
                    return;
                }
                prepared = true;
                if (pendingSeek > 0) {
                    mp.seekTo(pendingSeek);
                }
                mp.start();
            });
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // A bad path or source releases the new player, so nothing is left playing.
            release();
        }
    }

    public void pause() {
        if (prepared && player.isPlaying()) {
            player.pause();
        }
    }

    public void resume() {
        if (prepared && !player.isPlaying()) {
            player.start();
        }
    }

    public void stop() {
        if (player != null) {
            try {
                // stop is called only after preparation; an unprepared player is released
                // directly.
                if (prepared) {
                    player.stop();
                }
            } catch (IllegalStateException ignored) {
            }
            release();
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
            prepared = false;
        }
    }

    public void seekTo(int positionMs) {
        if (prepared) {
            player.seekTo(positionMs);
        } else {
            // E.g. seekTo(5000) right after play stores 5000, and playback starts at 5 s once
            // prepared.
            pendingSeek = positionMs;
        }
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    public int getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    /** Length of the media at path in milliseconds, 0 when it can't be read. */
    public int getDurationOf(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // METADATA_KEY_DURATION is a millisecond string such as "183000"; a missing or
            // unparsable value gives 0.
            return duration == null ? 0 : Integer.parseInt(duration);
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public void setCompletionListener(MediaPlayer.OnCompletionListener listener) {
        this.completionListener = listener;
    }
}
