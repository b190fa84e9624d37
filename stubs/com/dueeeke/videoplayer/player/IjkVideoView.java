// Stand-in for DKVideoPlayer 2.x (not served): a video view that plays a url through its engine
// (AbstractPlayer, android.media.MediaPlayer by default) on a TextureView or SurfaceView, scales the
// picture, keeps the play state and reports it to a BaseVideoController laid over it.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.controller.MediaPlayerControl;

import java.util.Map;

public class IjkVideoView extends FrameLayout implements MediaPlayerControl {

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    public static final int STATE_BUFFERING = 6;
    public static final int STATE_BUFFERED = 7;

    public static final int PLAYER_NORMAL = 10;
    public static final int PLAYER_FULL_SCREEN = 11;

    private static final int SCREEN_SCALE_16_9 = 1;
    private static final int SCREEN_SCALE_4_3 = 2;
    private static final int SCREEN_SCALE_MATCH_PARENT = 3;
    private static final int SCREEN_SCALE_ORIGINAL = 4;
    private static final int SCREEN_SCALE_CENTER_CROP = 5;

    protected AbstractPlayer mMediaPlayer;
    protected String mCurrentUrl;
    protected Map<String, String> mHeaders;
    protected AssetFileDescriptor mAssetFileDescriptor;
    protected PlayerConfig mPlayerConfig = new PlayerConfig.Builder().build();
    protected BaseVideoController mVideoController;
    protected int mCurrentPlayState = STATE_IDLE;
    protected int mCurrentPlayerState = PLAYER_NORMAL;
    protected boolean mIsMute;
    protected boolean mIsFullScreen;

    private View renderView;
    private int screenScale;
    private int videoWidth, videoHeight;
    private MediaPlayer.OnErrorListener onErrorListener;

    private final AbstractPlayer.PlayerEventListener events = new AbstractPlayer.PlayerEventListener() {
        @Override
        public void onPrepared() {
            setPlayState(STATE_PREPARED);
            IjkVideoView.this.onPrepared();
        }

        @Override
        public void onError(int what, int extra) {
            setKeepScreenOn(false);
            MediaPlayer mp = mMediaPlayer == null ? null : mMediaPlayer.mediaPlayer;
            if (onErrorListener != null && onErrorListener.onError(mp, what, extra)) {
                mCurrentPlayState = STATE_ERROR;
            } else {
                setPlayState(STATE_ERROR);
            }
        }

        @Override
        public void onCompletion() {
            setKeepScreenOn(false);
            setPlayState(STATE_PLAYBACK_COMPLETED);
        }

        @Override
        public void onInfo(int what, int extra) {
            IjkVideoView.this.onInfo(what, extra);
        }

        @Override
        public void onVideoSizeChanged(int width, int height) {
            videoWidth = width;
            videoHeight = height;
            fitRenderView();
        }
    };

    public IjkVideoView(@NonNull Context context) {
        this(context, null);
    }

    public IjkVideoView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IjkVideoView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setUrl(String url) {
        mCurrentUrl = url;
    }

    public PlayerConfig getmPlayerConfig() {
        return mPlayerConfig;
    }

    public void setPlayerConfig(PlayerConfig config) {
        mPlayerConfig = config;
    }

    public void setVideoController(BaseVideoController controller) {
        if (mVideoController != null) removeView(mVideoController);
        mVideoController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    /**
     * Plays from the start when idle, or goes on playing when prepared or paused.
     */
    public void start() {
        if (mCurrentPlayState == STATE_IDLE) {
            startPlay();
        } else if (isInPlaybackState()) {
            startInPlaybackState();
        }
    }

    protected void startPlay() {
        if (checkNetwork()) return;
        initPlayer();
        addDisplay();
        startPrepare(false);
    }

    /**
     * True stops a start; the base has nothing to warn about.
     */
    protected boolean checkNetwork() {
        return false;
    }

    protected void initPlayer() {
        mMediaPlayer = mPlayerConfig.mAbstractPlayer != null ? mPlayerConfig.mAbstractPlayer
                : new AbstractPlayer(getContext()) {
        };
        mMediaPlayer.setPlayerEventListener(events);
        mMediaPlayer.initPlayer();
        mMediaPlayer.setLooping(mPlayerConfig.isLooping);
        if (mIsMute) mMediaPlayer.setVolume(0, 0);
    }

    protected void startPrepare(boolean isReplay) {
        if (mCurrentUrl == null && mAssetFileDescriptor == null) return;
        if (mMediaPlayer == null) return;
        if (isReplay) {
            mMediaPlayer.reset();
        }
        if (mAssetFileDescriptor != null) {
            mMediaPlayer.setDataSource(mAssetFileDescriptor);
        } else {
            mMediaPlayer.setDataSource(mCurrentUrl, mHeaders);
        }
        mMediaPlayer.prepareAsync();
        setPlayState(STATE_PREPARING);
        setPlayerState(isFullScreen() ? PLAYER_FULL_SCREEN : PLAYER_NORMAL);
    }

    /**
     * Called when the source is prepared; the base starts playing.
     */
    public void onPrepared() {
        startInPlaybackState();
    }

    public void onInfo(int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            setPlayState(STATE_BUFFERING);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            setPlayState(STATE_BUFFERED);
        }
    }

    public void startInPlaybackState() {
        if (!isInPlaybackState()) return;
        mMediaPlayer.start();
        setKeepScreenOn(true);
        setPlayState(STATE_PLAYING);
    }

    public void pause() {
        if (isPlaying()) {
            mMediaPlayer.pause();
            setKeepScreenOn(false);
            setPlayState(STATE_PAUSED);
        }
    }

    /**
     * Goes on playing a prepared source; false when there is none (idle, preparing, error or
     * released), so the caller has to start again.
     */
    public boolean resume() {
        if (!isInPlaybackState()) return false;
        if (!mMediaPlayer.isPlaying()) startInPlaybackState();
        return true;
    }

    /**
     * Prepares the same source again on the same engine.
     */
    public void retry() {
        addDisplay();
        startPrepare(true);
    }

    public void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (renderView != null) {
            removeView(renderView);
            renderView = null;
        }
        setKeepScreenOn(false);
        if (mVideoController != null) mVideoController.reset();
        setPlayState(STATE_IDLE);
    }

    public void seekTo(long position) {
        if (isInPlaybackState()) mMediaPlayer.seekTo(position);
    }

    @Override
    public long getDuration() {
        return isInPlaybackState() ? mMediaPlayer.getDuration() : 0;
    }

    @Override
    public long getCurrentPosition() {
        return isInPlaybackState() ? mMediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    public int getBufferedPercentage() {
        return mMediaPlayer != null ? mMediaPlayer.getBufferedPercentage() : 0;
    }

    public void setMute(boolean isMute) {
        mIsMute = isMute;
        float volume = isMute ? 0f : 1f;
        setVolume(volume, volume);
    }

    public void setVolume(float left, float right) {
        if (mMediaPlayer != null) mMediaPlayer.setVolume(left, right);
    }

    /**
     * 0 fits the picture in, 1 and 2 fit it in at 16:9 and 4:3, 3 stretches it over the view, 4
     * keeps its own size, 5 covers the view.
     */
    public void setScreenScale(int screenScale) {
        this.screenScale = screenScale;
        fitRenderView();
    }

    /**
     * This stub has no startFullScreen or stopFullScreen, so nothing here sets mIsFullScreen, and
     * this stays false unless a subclass sets it. As a result, startPrepare always reports
     * PLAYER_NORMAL. In DKVideoPlayer those calls switch the view to full screen and set the flag.
     */
    public boolean isFullScreen() {
        return mIsFullScreen;
    }

    protected boolean isInPlaybackState() {
        return mMediaPlayer != null && mCurrentPlayState != STATE_ERROR && mCurrentPlayState != STATE_IDLE
                && mCurrentPlayState != STATE_PREPARING;
    }

    protected void setPlayState(int playState) {
        mCurrentPlayState = playState;
        if (mVideoController != null) mVideoController.setPlayState(playState);
    }

    protected void setPlayerState(int playerState) {
        mCurrentPlayerState = playerState;
        if (mVideoController != null) mVideoController.setPlayerState(playerState);
    }

    private void addDisplay() {
        if (renderView != null) removeView(renderView);
        if (mPlayerConfig.usingSurfaceView) {
            SurfaceView surfaceView = new SurfaceView(getContext());
            surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(@NonNull SurfaceHolder holder) {
                    if (mMediaPlayer != null) mMediaPlayer.setDisplay(holder);
                }

                @Override
                public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
                }

                @Override
                public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
                }
            });
            renderView = surfaceView;
        } else {
            TextureView textureView = new TextureView(getContext());
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
                    if (mMediaPlayer != null) mMediaPlayer.setSurface(new Surface(surface));
                }

                @Override
                public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
                }
            });
            renderView = textureView;
        }
        addView(renderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        fitRenderView();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(this::fitRenderView);
    }

    private void fitRenderView() {
        if (renderView == null) return;
        int viewW = getWidth(), viewH = getHeight();
        int w = LayoutParams.MATCH_PARENT, h = LayoutParams.MATCH_PARENT;
        if (viewW > 0 && viewH > 0 && videoWidth > 0 && videoHeight > 0 && screenScale != SCREEN_SCALE_MATCH_PARENT) {
            float ratio = screenScale == SCREEN_SCALE_16_9 ? 16f / 9f
                    : screenScale == SCREEN_SCALE_4_3 ? 4f / 3f : (float) videoWidth / videoHeight;
            if (screenScale == SCREEN_SCALE_ORIGINAL) {
                w = videoWidth;
                h = videoHeight;
            } else if ((screenScale == SCREEN_SCALE_CENTER_CROP) == (ratio > (float) viewW / viewH)) {
                h = viewH;
                w = Math.round(viewH * ratio);
            } else {
                w = viewW;
                h = Math.round(viewW / ratio);
            }
        }
        LayoutParams lp = (LayoutParams) renderView.getLayoutParams();
        if (lp.width != w || lp.height != h) {
            lp.width = w;
            lp.height = h;
            renderView.setLayoutParams(lp);
        }
    }
}
