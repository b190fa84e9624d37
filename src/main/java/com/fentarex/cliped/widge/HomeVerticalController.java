/*
 * Video player controller overlay that shows a cover thumbnail, a pause icon, a network-error view
 * and a read-only progress bar over a video. Play-state changes from the base controller drive it:
 * playing fades the cover and starts a background task that polls the player every 200 ms, while
 * idle, pause, error and detaching cancel that task. Each poll turns the position into a
 * percentage for the bar and reports it to a LottieProgressCallback. A poll can also fire a
 * one-shot onFinished once it passes a threshold set through setLottieChangeProgress. The callback
 * must be set before polling starts.
 */
package com.fentarex.cliped.widge;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fentarex.cliped.R;
import com.dueeeke.videoplayer.controller.BaseVideoController;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import util.log.Logger;

public class HomeVerticalController extends BaseVideoController {

    protected NetWorkView networkErrorView;
    private ImageView thumb;
    private FrameLayout relyContainer;
    private SeekBar seekBar;
    private Animation fadeAnimation;
    /**
     * This single-thread pool runs the poll; it is shut down on detach and rebuilt by
     * startProgressTask when needed.
     */
    private ScheduledExecutorService executor;
    /**
     * This holds the running poll. Null means no poll is scheduled, and setPlayState and
     * onAttachedToWindow check that before starting one so two never run at once.
     */
    private ScheduledFuture<?> progressTask;
    private LottieProgressCallback progressCallback;
    /**
     * Both threshold fields are written on the UI thread and read on the poll thread, hence
     * volatile.
     */
    private volatile boolean changeProgressPending;
    private volatile int lottieChangeProgress;
    /**
     * Cleared once progress reaches 98, so onProgress stops firing near the end; it is set back to
     * true each time polling starts.
     */
    private boolean progressUpdating = true;
    ImageView pauseButton;
    /**
     * Seek bar bottom margin in pixels, taken from the height of the activity's main_bottom view
     * at construction; it stays 0 when that view is absent or has not been laid out.
     */
    int bottomMargin;

    public HomeVerticalController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeVerticalController(@NonNull Activity activity) {
        super(activity);
        View mainBottom = activity.findViewById(R.id.main_bottom);
        if (mainBottom != null) {
            bottomMargin = mainBottom.getHeight();
        }
    }

    public HomeVerticalController(@NonNull Context context,
                                  @Nullable AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes polling after a reattach when the player is still playing and no poll is
        // scheduled.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying() && progressTask == null) {
            startProgressTask();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelProgressTask();
        if (executor != null) {
            // The executor is shut down here, so startProgressTask must create a new one if the
            // view is attached again.
            executor.shutdownNow();
        }
        if (seekBar != null) {
            seekBar.setProgress(0);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.homev_video_controller;
    }

    @Override
    protected void initView() {
        super.initView();
        networkErrorView = mControllerView.findViewById(R.id.network_error);
        thumb = mControllerView.findViewById(R.id.iv_thumb);
        pauseButton = mControllerView.findViewById(R.id.iv_pause);
        relyContainer = mControllerView.findViewById(R.id.homev_cont_rely);
        seekBar = mControllerView.findViewById(R.id.seekBar);
        // Fades the cover from opaque to transparent over 500 ms. Fill-after keeps it transparent
        // once the fade ends, until clearAnimation is called.
        fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeAnimation.setInterpolator(new AccelerateInterpolator());
        fadeAnimation.setDuration(500);
        fadeAnimation.setFillAfter(true);
        // The bar only shows progress; the user cannot drag it.
        seekBar.setEnabled(false);
        // Runs on every global layout pass, reapplying the bottom margin and making the bar
        // visible.
        seekBar.getViewTreeObserver().addOnGlobalLayoutListener(this::showSeekBar);
        executor = Executors.newScheduledThreadPool(1, runnable -> newThread(runnable));
    }

    private void showSeekBar() {
        ((FrameLayout.LayoutParams) seekBar.getLayoutParams()).bottomMargin = bottomMargin;
        seekBar.setVisibility(VISIBLE);
    }

    /**
     * Thread factory for the executor. Exceptions thrown by updateProgress are captured by the
     * scheduled future, which then stops repeating, so this catch only covers what escapes the
     * pool's own worker loop.
     */
    private Thread newThread(final Runnable runnable) {
        return new Thread() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    @Override
    public void reset() {
        // seekBar is null until initView has run, so a reset before then does nothing and also
        // leaves the error view as it is.
        if (seekBar != null) {
            seekBar.setProgress(0);
            hideNetworkError();
        }
    }

    public void resetSeekBar() {
        cancelProgressTask();
        if (seekBar != null) {
            seekBar.setProgress(0);
        }
    }

    public void cancelProgressTask() {
        if (progressTask != null) {
            // Cancelling with true interrupts a poll in progress, and clearing the field lets the
            // next playing state schedule a fresh one.
            progressTask.cancel(true);
            progressTask = null;
        }
    }

    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        // The pause icon is hidden for every state and shown again only in the paused branch
        // below.
        pauseButton.setVisibility(GONE);
        // A value other than -1, 0, 3 or 4 only hides the pause icon.
        switch (playState) {
            case -1: // 出错
                thumb.clearAnimation();
                if (progressTask != null) {
                    progressTask.cancel(true);
                    progressTask = null;
                }
                // 播放错误 show network error view
                networkErrorView.setVisibility(VISIBLE);
                networkErrorView.getNetwork_tv().setText("播放视频出现问题,请联系客服~");
                super.setPlayState(playState);
                break;
            case 0: // 空闲
                // Clearing the fade makes the cover opaque again, since fill-after had kept it
                // transparent.
                thumb.clearAnimation();
                thumb.setVisibility(VISIBLE);
                cancelProgressTask();
                break;
            case 3: // 播放中
                hideNetworkError();
                thumb.clearAnimation();
                // 封面执行淡出动画
                thumb.startAnimation(fadeAnimation);
                // Prevents a second poll from being scheduled when the playing state is reported
                // again.
                if (progressTask == null) {
                    startProgressTask();
                }
                break;
            case 4: // 暂停
                pauseButton.setVisibility(VISIBLE);
                if (progressTask != null) {
                    progressTask.cancel(true);
                    progressTask = null;
                }
                break;
            default:
                break;
        }
    }

    private void startProgressTask() {
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newScheduledThreadPool(1, runnable -> newThread(runnable));
        }
        progressUpdating = true;
        // The first poll runs 200 ms after the start, then each later poll runs 200 ms after the
        // previous one ends.
        progressTask = executor.scheduleWithFixedDelay(this::updateProgress,
                200,
                200,
                TimeUnit.MILLISECONDS);
    }

    private void updateProgress() {
        // No update happens while paused or before playback, so the bar keeps its last value.
        if (mMediaPlayer == null || !mMediaPlayer.isPlaying()) {
            return;
        }

        long position = mMediaPlayer.getCurrentPosition();
        long duration = mMediaPlayer.getDuration();
        if (seekBar != null && duration > 0) {
            // Percentage played, rounded; 4500 ms of 15000 ms gives 30.
            int pos = Math.round(1.0f * position / duration * 100);
            seekBar.setProgress(pos);
            if (progressUpdating) {
                progressCallback.onProgress(pos);
            }
            // Fires once per setLottieChangeProgress call. With a threshold of 50, the first poll
            // at 51 or more posts onFinished to the UI thread and clears the flag, while exactly
            // 50 does not trigger it.
            if (changeProgressPending && pos > lottieChangeProgress) {
                Logger.e("seekBar.setProgress(pos); " + pos + "lottieChangeProgress=" + lottieChangeProgress);
                seekBar.post(this::notifyProgressFinished);
                changeProgressPending = false;
            }
            // From 98 on, onProgress is no longer called for the rest of this polling run.
            if (pos >= 98) {
                progressUpdating = false;
            }
        }
    }

    private void notifyProgressFinished() {
        progressCallback.onFinished();
    }

    public ImageView getThumb() {
        return thumb;
    }

    public FrameLayout getRely() {
        return relyContainer;
    }

    public void showNetworkError() {
        networkErrorView.getNetwork_tv().setText("网络未连接，请检查网络设置");
        networkErrorView.setVisibility(VISIBLE);
    }

    public void hideNetworkError() {
        networkErrorView.setVisibility(INVISIBLE);
    }

    public void setLottieProgressCallBack(LottieProgressCallback callBack) {
        this.progressCallback = callBack;
    }

    /**
     * Arms the one-shot onFinished check in updateProgress; the value is compared against a 0 to
     * 100 percentage.
     */
    public void setLottieChangeProgress(int progress) {
        lottieChangeProgress = progress;
        changeProgressPending = true;
    }

    public interface LottieProgressCallback {
        void onProgress(int progress);

        void onFinished();
    }

}
