/*
 * A video player view built entirely in code. It stacks a SurfaceView, a centred error text and a
 * ControlView at the bottom, and drives an AliyunVodPlayer it owns. setAuthInfo starts an
 * asynchronous prepare. The prepared callback clears any error, reapplies the speed, performs any
 * seek requested too early and, with auto-play on, marks playback as started. Shared fields track
 * playback: playing, errorInfo, pendingSeek, speed and volume. While playing is true, a runnable
 * refreshes the control bar every 500 ms. The host must forward onResume, onStop, onDestroy and
 * back-key events.
 */
package com.fentarex.cliped.widge.AliyunVodPlayerView;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.fentarex.cliped.widge.AliyunVodPlayerView.view.control.ControlView;
import com.fentarex.cliped.widge.AliyunVodPlayerView.view.more.SpeedValue;
import com.fentarex.cliped.widge.AliyunVodPlayerView.view.tipsview.ErrorInfo;

/**
 * 点播播放器控件：画面、控制栏和错误提示，播放交给 AliyunVodPlayer
 */
public class AliyunVodPlayerView extends RelativeLayout {
    /**
     * Created in the constructor and released in onDestroy. It must not be used after that.
     */
    private final AliyunVodPlayer player;
    private final ControlView controlView;
    private final TextView tipsView;
    private AliyunPlayAuth authInfo;
    private AliyunScreenMode screenMode = AliyunScreenMode.Small;
    /**
     * Once an error sets this, start() does nothing until a later prepare succeeds and resets it
     * to Normal.
     */
    private ErrorInfo errorInfo = ErrorInfo.Normal;
    /**
     * Stored only. setTheme applies the same blue tint whatever value it receives.
     */
    private Theme theme = Theme.Blue;
    private SpeedValue speed = SpeedValue.One;
    /**
     * Kept in the range 0 to 100 by setCurrentVolume; the player receives it as a fraction.
     */
    private int volume = 100;
    private boolean autoPlay;
    /**
     * The view's own record of whether playback is running. The progress loop and onResume both
     * depend on it.
     */
    private boolean playing;
    /**
     * A seek asked for before the duration is known. 0 means none, so a pending seek to position 0
     * cannot be told apart from no seek.
     */
    private int pendingSeek;
    private OnAutoPlayListener onAutoPlayListener;
    private IAliyunVodPlayer.OnCompletionListener onCompletionListener;
    private OnOrientationChangeListener orientationChangeListener;
    private OnClickBackListener onClickBackListener;
    private ControlView.OnShowMoreClickListener onShowMoreClickListener;
    /**
     * Posts itself every 500 ms while playing is true. Once playing turns false, the next run
     * updates the bar one last time and stops reposting.
     */
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            controlView.setProgress(getCurrentPosition(), (int) player.getDuration());
            if (playing) {
                postDelayed(this, 500);
            }
        }
    };

    public enum Theme {
        Blue
    }

    public interface OnAutoPlayListener {
        void onAutoPlayStarted();
    }

    public interface OnClickBackListener {
        void onBackClick();
    }

    public interface OnOrientationChangeListener {
        void onOrientationChanged(boolean isScreenChange, AliyunScreenMode currentMode);
    }

    public interface OnRetryClickListener {
        void onRetryClick();
    }

    public AliyunVodPlayerView(Context context) {
        this(context, null);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        player = new AliyunVodPlayer(context);
        SurfaceView surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The player draws only while the surface exists. Its display is detached when the surface
        // is destroyed and attached again when a new surface is created.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                player.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                player.setDisplay(null);
            }
        });
        tipsView = new TextView(context);
        tipsView.setTextColor(Color.WHITE);
        tipsView.setVisibility(GONE);
        LayoutParams tipsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tipsParams.addRule(CENTER_IN_PARENT);
        addView(tipsView, tipsParams);
        controlView = new ControlView(context);
        LayoutParams controlParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        controlParams.addRule(ALIGN_PARENT_BOTTOM);
        // The control bar is added last, so it draws above the video and the error text.
        addView(controlView, controlParams);
        // In full screen, back first returns to small mode. Only in small mode does it reach the
        // host's listener.
        controlView.backView.setOnClickListener(v -> {
            if (screenMode == AliyunScreenMode.Full) {
                changeScreenMode(AliyunScreenMode.Small);
            } else if (onClickBackListener != null) {
                onClickBackListener.onBackClick();
            }
        });
        controlView.playView.setOnClickListener(v -> {
            if (playing) {
                pause();
            } else {
                start();
            }
        });
        controlView.moreView.setOnClickListener(v -> {
            if (onShowMoreClickListener != null) {
                onShowMoreClickListener.showMore();
            }
        });
        controlView.screenModeView.setOnClickListener(v -> changeScreenMode(
                screenMode == AliyunScreenMode.Small ? AliyunScreenMode.Full : AliyunScreenMode.Small));
        controlView.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress set from code arrives with fromUser false, so the updater's own
                // refreshes never trigger a seek.
                if (fromUser) {
                    seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Runs after each prepareAsync. The speed is set again because the prepared source would
        // otherwise play at the player's default speed.
        player.setOnPreparedListener(() -> {
            errorInfo = ErrorInfo.Normal;
            tipsView.setVisibility(GONE);
            player.setPlaySpeed(speed.value);
            if (pendingSeek > 0) {
                player.seekTo(pendingSeek);
                pendingSeek = 0;
            }
            // onStarted only updates state and starts the progress loop; it does not call
            // player.start(). With auto-play on, the player itself was told to start through
            // setAutoPlay.
            if (autoPlay) {
                onStarted();
                if (onAutoPlayListener != null) {
                    onAutoPlayListener.onAutoPlayStarted();
                }
            }
        });
        // Clearing playing here lets the progress loop end at its next tick.
        player.setOnCompletionListener(() -> {
            playing = false;
            controlView.setPlaying(false);
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion();
            }
        });
        // The player's message is shown as is in the centred text. The error state blocks start()
        // until the next successful prepare.
        player.setOnErrorListener((code, extra, message) -> {
            errorInfo = ErrorInfo.UnknownError;
            playing = false;
            controlView.setPlaying(false);
            tipsView.setText(message);
            tipsView.setVisibility(VISIBLE);
        });
    }

    /**
     * Setting auth begins preparing at once; a null value clears it and prepares nothing.
     */
    public void setAuthInfo(AliyunPlayAuth authInfo) {
        this.authInfo = authInfo;
        prepare();
    }

    public void prepare() {
        if (authInfo != null) {
            // Cleared before preparing, so the progress loop stops and the UI reads as not playing
            // until the prepared callback or start().
            playing = false;
            player.prepareAsync(authInfo);
        }
    }

    private void onStarted() {
        playing = true;
        controlView.setPlaying(true);
        // Removing any posted copy before posting keeps a single loop running, even when onStarted
        // is called twice in a row.
        removeCallbacks(progressUpdater);
        post(progressUpdater);
    }

    public void start() {
        // In an error state the call is ignored, with no message to the caller.
        if (errorInfo == ErrorInfo.Normal) {
            player.start();
            onStarted();
        }
    }

    public void pause() {
        player.pause();
        // The progress loop is not removed here; it stops itself on its next run.
        playing = false;
        controlView.setPlaying(false);
    }

    public void seekTo(int position) {
        // A duration of 0 means the source is not prepared yet. For example, seekTo(30000) then
        // only stores 30000 in pendingSeek, and the prepared callback seeks there.
        if (player.getDuration() > 0) {
            player.seekTo(position);
        } else {
            pendingSeek = position;
        }
    }

    public int getCurrentPosition() {
        return (int) player.getCurrentPosition();
    }

    public void onResume() {
        // Playback resumes only if it was running before, because onStop pauses the player without
        // clearing playing.
        if (playing) {
            player.start();
        }
    }

    public void onStop() {
        player.pause();
        controlView.setPlaying(false);
    }

    public void onDestroy() {
        // The progress loop is removed before release so it cannot query a released player.
        removeCallbacks(progressUpdater);
        playing = false;
        player.release();
    }

    /**
     * 全屏时返回键先回到小屏并返回 false，小屏时返回 true 让页面处理
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && screenMode == AliyunScreenMode.Full) {
            changeScreenMode(AliyunScreenMode.Small);
            return false;
        }
        // Any key other than back in full screen also returns true.
        return true;
    }

    private void changeScreenMode(AliyunScreenMode mode) {
        // changed is false when the mode asked for is already the current one. The orientation is
        // still set and the listener is still called.
        boolean changed = mode != screenMode;
        screenMode = mode;
        // Without an Activity context, only the mode and the listener change; the screen
        // orientation is left alone.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(mode == AliyunScreenMode.Full
                    ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (orientationChangeListener != null) {
            orientationChangeListener.onOrientationChanged(changed, mode);
        }
    }

    public AliyunScreenMode getScreenMode() {
        return screenMode;
    }

    public void setAutoPlay(boolean autoPlay) {
        // Kept here so the prepared callback knows whether to mark playback as started, and passed
        // to the player so it starts by itself.
        this.autoPlay = autoPlay;
        player.setAutoPlay(autoPlay);
    }

    public void setCirclePlay(boolean circlePlay) {
        player.setCirclePlay(circlePlay);
    }

    public void setTheme(Theme theme) {
        this.theme = theme;
        controlView.seekBar.setProgressTintList(android.content.res.ColorStateList.valueOf(0xFF2196F3));
    }

    /**
     * 边播边缓存的设置：此播放器不缓存，只保留设置
     */
    public void setPlayingCache(boolean enable, String saveDir, int maxDuration, long maxSize) {
    }

    public void changeSpeed(SpeedValue speed) {
        // Applied at once and stored, so each later prepare applies it again.
        this.speed = speed;
        player.setPlaySpeed(speed.value);
    }

    public SpeedValue getCurrentSpeed() {
        return speed;
    }

    public int getCurrentVolume() {
        return volume;
    }

    public void setCurrentVolume(int volume) {
        // Out-of-range values are clamped first. For example, 150 becomes 100 and reaches the
        // player as 1.0f, and -5 becomes 0.
        this.volume = Math.max(0, Math.min(100, volume));
        player.setVolume(this.volume / 100f);
    }

    public int getCurrentScreenBrigtness() {
        if (getContext() instanceof Activity) {
            float brightness = ((Activity) getContext()).getWindow().getAttributes().screenBrightness;
            // A negative screenBrightness means the window follows the system brightness. Then, as
            // with a non-Activity context, 50 is returned. A value of 0.8 returns 80.
            if (brightness >= 0) {
                return (int) (brightness * 100);
            }
        }
        return 50;
    }

    public void setCurrentScreenBrigtness(int brightness) {
        if (getContext() instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) getContext()).getWindow().getAttributes();
            // Clamped to 1 to 100 and divided by 100, so 0 becomes 0.01f. The window never goes
            // fully dark or back to following the system through this method.
            params.screenBrightness = Math.max(1, Math.min(100, brightness)) / 100f;
            ((Activity) getContext()).getWindow().setAttributes(params);
        }
    }

    /**
     * Called only when auto-play starts playback in the prepared callback, not by start().
     */
    public void setOnAutoPlayListener(OnAutoPlayListener listener) {
        onAutoPlayListener = listener;
    }

    public void setOnCompletionListener(IAliyunVodPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOrientationChangeListener(OnOrientationChangeListener listener) {
        orientationChangeListener = listener;
    }

    public void setOnClickBackListener(OnClickBackListener listener) {
        onClickBackListener = listener;
    }

    public void setOnShowMoreClickListener(ControlView.OnShowMoreClickListener listener) {
        onShowMoreClickListener = listener;
    }
}
