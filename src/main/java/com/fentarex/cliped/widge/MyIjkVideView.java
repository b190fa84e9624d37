/*
 * Extends the base video view so callers can follow its playback through their own listeners. Each
 * play-state change goes to the parent first and is then passed to the optional listener, and
 * preparation is routed only to the registered callback.
 */
package com.fentarex.cliped.widge;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dueeeke.videoplayer.player.IjkVideoView;

public class MyIjkVideView extends IjkVideoView {

    private Context context;

    public MyIjkVideView(@NonNull Context context) {
        super(context);

    }

    public MyIjkVideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyIjkVideView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean checkNetwork() {
        // Answers false on every call without looking at the network.
        return false;
    }

    @Override
    protected void setPlayState(int playState) {
        // The parent records the state before the listener hears of it, so a listener that reads
        // the player state sees the new value.
        super.setPlayState(playState);
        if (playStateListener != null)
            playStateListener.onPlayStateChanged(playState);
    }

    /**
     * 静音时直接把播放器音量置零，取消静音时交给父类处理
     *
     * @param mute
     */
    @Override
    public void setMute(boolean mute) {
        if (mute) {
            mMediaPlayer.setVolume(0, 0);
        } else {
            super.setMute(mute);
        }
    }

    private CacheIjkVideoView.PreparedCallBack preparedListener;

    /**
     * Only one callback is held, so a second call replaces the first, and passing null silences
     * it.
     */
    public void setPreparedCallBack(CacheIjkVideoView.PreparedCallBack preparedListener) {
        this.preparedListener = preparedListener;

    }

    //只通知回调，不执行父类的默认处理
    @Override
    public void onPrepared() {
        if (preparedListener != null) {
            preparedListener.onPrepared();
        }
    }

    PlayStateListener playStateListener;

    /**
     * This overload shares its name with the state setter above but takes a listener; registering
     * null stops notifications.
     */
    public void setPlayState(PlayStateListener playStateListener) {
        this.playStateListener = playStateListener;
    }

    public interface PlayStateListener {
        void onPlayStateChanged(int state);
    }
}
