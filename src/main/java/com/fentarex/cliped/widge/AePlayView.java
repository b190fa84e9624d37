/*
 * A vertical, centered page widget that inflates a layout holding a looping video player, a cover
 * image, a play-status icon and a collect button, and fades the cover out once playback begins.
 * Callers set the URLs with setUrl, then call startPlayback with the page index. When the player
 * reports it is prepared, playIfCurrentPage compares that index with the parent ViewPager's
 * current item and either starts playback or shows the cover. The hasStarted flag is set on that
 * prepared path and cleared by releasePlayer, and it decides whether startPlayback fades the cover
 * at once. Taps on the video toggle pause and resume with the status icon, and taps on the collect
 * button go to the registered CollectListener.
 */
package com.fentarex.cliped.widge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.fentarex.cliped.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class AePlayView extends LinearLayout implements View.OnClickListener {
    private CacheIjkVideoView videoView;
    private ImageView collectView;
    private SimpleDraweeView coverView;
    private ImageView playStatusView;

    /**
     * Goes from opaque to transparent over 500 ms with fill-after, so the cover stays invisible
     * when it ends; showCover clears it to bring the cover back.
     */
    private Animation fadeAnimation;
    /**
     * Page index given to startPlayback, checked against the ViewPager's current item when the
     * player is prepared.
     */
    private int currentPosition;
    private boolean hasStarted;

    private CollectListener collectListener;

    public interface CollectListener {
        void clickCollect();
    }

    public AePlayView(Context context) {
        this(context, null);
    }

    public AePlayView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AePlayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.fragment_play, this, true);
        videoView = inflate.findViewById(R.id.ae_play);
        collectView = inflate.findViewById(R.id.iv_collect);
        coverView = inflate.findViewById(R.id.iv_cover);
        playStatusView = inflate.findViewById(R.id.iv_play_status);
        fadeAnimation = new AlphaAnimation(1f, 0f);
        fadeAnimation.setInterpolator(new AccelerateInterpolator());
        fadeAnimation.setDuration(500);
        fadeAnimation.setFillAfter(true);
        collectView.setOnClickListener(this);
        videoView.setOnClickListener(this);
        videoView.setPreparedCallBack(this::playIfCurrentPage);
        videoView.setScreenScale(5);
        videoView.getmPlayerConfig().isLooping = true;
    }

    private void playIfCurrentPage() {
        // Expects the direct parent to be a ViewPager; any other parent makes this cast throw.
        int currentItem = ((ViewPager) getParent()).getCurrentItem();
        //当前aeplay在viewpager里滚到了当前页播放
        if (videoView != null && currentItem == currentPosition) {
            videoView.startInPlaybackState();
            coverView.startAnimation(fadeAnimation);
            hasStarted = true;
        } else {
            showCover();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_collect) {
            if (collectListener != null) collectListener.clickCollect();
        } else if (v.getId() == R.id.ae_play) {
            if (videoView.isPlaying()) {
                playStatusView.setImageResource(R.mipmap.play_stop);
                playStatusView.setVisibility(VISIBLE);
                videoView.pause();
            } else {
                videoView.resume();
                playStatusView.setVisibility(GONE);
            }
        }
    }

    public void setUrl(String videoUrl, String coverUrl) {
        if (videoView != null)
            videoView.setUrl(videoUrl);
        coverView.setImageURI(coverUrl);
    }

    public void startPlayback(int position) {
        currentPosition = position;
        if (videoView != null) {
            // On a first start at a non-zero position, the cover stays opaque here and fades later
            // from playIfCurrentPage once the player is prepared.
            videoView.start();
            playStatusView.setVisibility(GONE);
            //如果播放器移除过一次了，直接播放view不渐隐
            if (hasStarted || position == 0)
                coverView.startAnimation(fadeAnimation);
        }
    }

    public void resumePlayback() {
        if (videoView != null) {
            videoView.resume();
            playStatusView.setVisibility(GONE);
        }
    }

    public void pausePlayback() {
        if (videoView != null) {
            videoView.pause();
            playStatusView.setVisibility(VISIBLE);
        }
    }

    public void releasePlayer() {
        if (videoView != null) {
            videoView.release();
            // With the flag cleared, the next startPlayback on a non-zero page waits for the
            // prepared callback before fading the cover.
            hasStarted = false;
        }
    }

    public void showCover() {
        if (coverView != null) {
            coverView.clearAnimation();
            coverView.setVisibility(VISIBLE);
        }
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public void setCollectState(int state) {
        // Zero shows the uncollected icon; any other value shows the collected one.
        if (state == 0)
            collectView.setImageResource(R.mipmap.ae_detail_uncollect);
        else
            collectView.setImageResource(R.mipmap.ae_detail_collect);
    }

    public void setOnCollectListener(CollectListener listener) {
        this.collectListener = listener;
    }
}
