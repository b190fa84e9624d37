/*
 * Wraps one android MediaPlayer that plays the local file named by dataPath onto a Surface. play
 * and seekTo both lead into startPlayback, which discards any earlier player, builds a new one
 * from a file descriptor, installs listeners and prepares it synchronously; the prepared listener
 * then starts playback and seeks. volume and seekOffset outlive each player, and both release and
 * the completion listener null the player field, so a later seekTo rebuilds it.
 */
package app.anime.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.Surface;

import app.data.TextAppender;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

public class MediaPlayerHelper {

  public Surface surface;
  public MediaPlayer mediaPlayer;
  public String dataPath;
  public float volume = 1;
  public int seekOffset = 0;

  public MediaPlayerHelper(Context context) { }

  /**
   * If stop, reset or release throws IllegalStateException, the error is printed and mediaPlayer
   * keeps its old reference.
   */
  public void release() {
    if (mediaPlayer != null) {
      try {
        if (mediaPlayer.isPlaying()) {
          mediaPlayer.stop();
        }
        mediaPlayer.reset();
        mediaPlayer.release();
        mediaPlayer = null;
      } catch (IllegalStateException e) {
        e.printStackTrace();
      }
    }
  }

  public void play(Surface surface) {
    TextAppender.create("MediaPlayerHelper.play():")
        .append(
            dataPath).append(" ").append(surface).toString();
    startPlayback(surface, 0);
  }

  /**
   * Returns silently, leaving any current player alone, when dataPath is empty or names no
   * existing file. seekTo is captured by the prepared listener, so the seek runs only after
   * prepare and start.
   */
  public synchronized void startPlayback(Surface surface, final int seekTo) {


    if (TextUtils.isEmpty(dataPath)) {
      return;
    }
    File file = new File(dataPath);
    if (!file.exists()) {
      return;
    }


    // Releasing first means only one MediaPlayer is held at a time; surface is stored so seekTo
    // can rebuild the player later.
    release();
    this.surface = surface;
    mediaPlayer = new MediaPlayer();
    mediaPlayer.setVolume(volume, volume);

    try {

      String path = dataPath;
      File audioFile = new File(path);
      FileDescriptor fd = null;
      FileInputStream inputStream = null;
      try {
        inputStream = new FileInputStream(audioFile);
        fd = inputStream.getFD();
      } catch (Exception e) {
        e.printStackTrace();
        // the stream is closed here when opening it failed
        if (null != inputStream) {
          try {
            inputStream.close();
          } catch (Exception e1) {
            e1.printStackTrace();
          }
        }
      }

      // Without a descriptor there is nothing to play, so the new player is released and the field
      // goes back to null.
      if (fd == null) {
        release();
        return;
      }

      try {
        mediaPlayer.setDataSource(fd);
      } finally {
        inputStream.close();
      }
    } catch (IOException e) {
      e.printStackTrace();
    }

    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    mediaPlayer.setSurface(surface);
    mediaPlayer.setLooping(false);

    mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
      @Override
      public void onSeekComplete(MediaPlayer mp) {
      }
    });
    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
      @Override
      public void onPrepared(MediaPlayer mp) {
        mp.start();
        seekTo(seekTo);
      }
    });
    // Nulling the field here makes a later seekTo go through startPlayback and reopen the file.
    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
      @Override
      public void onCompletion(MediaPlayer mp) {
        mp.stop();
        mp.release();
        mediaPlayer = null;
      }
    });
    try {
      mediaPlayer.prepare();
    } catch (IOException e) {
      e.printStackTrace();
    } catch (IllegalStateException e) {
      e.printStackTrace();
    }
  }

  public void pause() {
    if (mediaPlayer != null) {
      try {
        mediaPlayer.pause();
      } catch (IllegalStateException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * seekOffset is added before MediaPlayer.seekTo, so seekOffset 500 with sec 2000 seeks to 2500.
   */
  public void seekTo(int sec) {
    if (mediaPlayer == null) {
      startPlayback(surface, sec);
    } else {
      try {
        mediaPlayer.seekTo(seekOffset + sec);
      } catch (IllegalStateException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Values outside 0 to 1 are ignored; accepted ones are stored so the next player built in
   * startPlayback starts at that level.
   */
  public void setVolume(float volume) {
    if (volume < 0 || volume > 1) {
      return;
    }
    if (mediaPlayer != null) {
      try {
        mediaPlayer.setVolume(volume, volume);
      } catch (IllegalStateException e) {
        e.printStackTrace();
      }
    }
    this.volume = volume;
  }
}
