/*
 * A LinearLayout widget that shows an animation's frames with play/pause, seek bar, replay and
 * logo controls, and delegates playback to the PlayerRenderer held in scene. loadAnime builds that
 * renderer on the handler's thread from AnimeSettings. After that, play, seekTo, replay and the
 * setMusic overloads act on it, and each reattaches sceneListener as its host. playStatus records
 * the last requested state and drives both the shared click handler and the icon and panel
 * updates, which setPlayStatus posts to handler. replay and setMusic run on background threads and
 * read scene once into a local before using it.
 */
package com.dalmeren.anime.api;

import app.anime.player.PlaybackHost;
import app.anime.player.PlayerRenderer;
import app.anime.player.ProgressUpdater;
import app.anime.player.VideoOverlayView;
import app.anime.engine.settings.AnimeSettings;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dalmeren.anime.R;

public class AnimePlayer extends LinearLayout {
    /**
     * playStatus starts at 0, which matches none of these codes, so clicks do nothing until a
     * status is set.
     */
    private static final int STATUS_PLAYING = 2001;
    private static final int STATUS_PAUSED = 2002;
    private static final int STATUS_FINISHED = 2003;

    public LinearLayout textureViewLayout;
    public RelativeLayout progressLayout;
    public ImageView playStatusIcon;
    public SeekBar seekBar;
    public TextView progressText;
    public TextView durationText;
    public LinearLayout replayLayout;
    public ImageView replayIcon;
    public RelativeLayout logoLayout;
    public ImageView logoCloseIcon;
    public int lastHeight = -1;

    public int playStatus;
    /**
     * Bound to the looper of the thread that constructs the view; code on worker threads posts
     * view updates through it.
     */
    public Handler handler = new Handler();
    public Context context;
    public PlayerRenderer scene;
    public VideoOverlayView sceneView;
    public SurfaceView surfaceView;

    /**
     * Shared by the surface, the play icon and any overlay view: a tap replays after finish,
     * resumes when paused and pauses while playing.
     */
    public OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (playStatus == STATUS_FINISHED) {
                replay();
            } else if (playStatus == STATUS_PAUSED) {
                play();
            } else if (playStatus == STATUS_PLAYING) {
                pause();
            }
        }
    };
    /**
     * An anonymous subclass of the inner PlayerHost, so a renderer given this host can reach this
     * view through its player field.
     */
    public PlaybackHost sceneListener = new PlayerHost() {

    };

    public PlayerRenderer getScene() {
        return scene;
    }

    public AnimePlayer(Context context) {
        super(context);
        initView(context);
    }

    public AnimePlayer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_animeplayer, this);
        this.context = context;
        textureViewLayout = findViewById(R.id.textureViewLayout);
        surfaceView = findViewById(R.id.surfaceView);
        progressLayout = findViewById(R.id.progressLayout);
        playStatusIcon = findViewById(R.id.playStatusIcon);
        seekBar = findViewById(R.id.seekBar);
        progressText = findViewById(R.id.progressText);
        durationText = findViewById(R.id.durationText);
        replayLayout = findViewById(R.id.replayLayout);
        replayIcon = findViewById(R.id.replayIcon);
        logoLayout = findViewById(R.id.logoLayout);
        ImageView logoIcon = findViewById(R.id.logoIcon);
        logoCloseIcon = findViewById(R.id.logoCloseIcon);
        surfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        surfaceView.setZOrderOnTop(true);     //设置画布  背景透明
        surfaceView.setZOrderMediaOverlay(true);

        surfaceView.setOnClickListener(clickListener);
        playStatusIcon.setOnClickListener(clickListener);
        replayIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                replay();
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Playback pauses while the user drags and resumes only when the drag ends.
                pause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (scene != null) {
                    // Progress is divided by 100, treating the bar as a percentage. Example: 50
                    // with 300 total frames gives frame 150, and 150 × 33.333333 truncates to 4999
                    // for each player's seek.
                    float progress = (float) seekBar.getProgress() / 100f;
                    scene.currentFrame = (int) (progress * scene.timeline.getTotalFrames());
                    scene.audioPlayer.seekTo((int) (scene.currentFrame * 33.333333f));
                    scene.musicPlayer.seekTo((int) (scene.currentFrame * 33.333333f));
                    if (scene.backgroundVideoPlayer != null) {
                        scene.backgroundVideoPlayer.seekTo((int) (scene.currentFrame * 33.333333f));
                    }
                }
                // This is called even when scene is null, so the icon still switches to the
                // playing state.
                play();
            }
        });

    }

    /**
     * Minutes wrap at 60, so hours are dropped: 3,725,000 gives 3725 s, then 62 minutes, and the
     * result reads 02:05.
     */
    public final String formatTime(int position) {
        int seconds = position / 1000;
        int minute = seconds / 60;
        seconds = seconds % 60;
        minute = minute % 60;
        return String.format("%02d:%02d", minute, seconds);
    }

    /**
     * 在主线程刷新进度
     */
    public static void updateProgress(AnimePlayer player, int duration, int position) {
        // Posting hands the position and duration to ProgressUpdater on the handler's thread, so
        // callers need not be on that thread.
        player.handler.post(new ProgressUpdater(player, position, duration));
    }

    public void setPlayStatus(final int playStatus) {
        // The field changes at once on the caller's thread, while the icon and panel changes run
        // later on the handler thread. The finished branch leaves the close icon's visibility as
        // it was.
        this.playStatus = playStatus;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (playStatus == STATUS_PLAYING) {
                    playStatusIcon.setImageResource(R.drawable.dkplayer_ic_action_pause);
                    replayLayout.setVisibility(GONE);
                    logoCloseIcon.setVisibility(GONE);
                    progressLayout.setVisibility(VISIBLE);
                } else if (playStatus == STATUS_PAUSED) {
                    playStatusIcon.setImageResource(R.drawable.dkplayer_ic_action_play_arrow);
                    replayLayout.setVisibility(GONE);
                    logoCloseIcon.setVisibility(VISIBLE);
                    progressLayout.setVisibility(VISIBLE);
                } else if (playStatus == STATUS_FINISHED) {
                    playStatusIcon.setImageResource(R.drawable.dkplayer_ic_action_play_arrow);
                    replayLayout.setVisibility(VISIBLE);
                    progressLayout.setVisibility(VISIBLE);
                }
            }
        });
    }

    /**
     * 播放
     */
    public void play() {
        // Status is set before the null check, so the UI shows playing even with no renderer. A
        // playState of 1 returns early, so startPlay is not called a second time.
        setPlayStatus(STATUS_PLAYING);
        if (scene == null) return;
        scene.host = sceneListener;
        if (scene.playState == 1) return;
        scene.playState = 1;
        scene.startPlay();
    }

    /**
     * 跳转到指定进度（0~1）
     */
    public void seekTo(float fraction) {
        if (scene == null || scene.context == null) return;
        replayLayout.setVisibility(GONE);
        logoLayout.setVisibility(GONE);
        scene.host = sceneListener;
        // Unlike play(), this restarts via startPlay without checking playState and leaves
        // playStatus unchanged. Views are changed directly here rather than posted, so it must run
        // on the view's thread.
        scene.playState = 4;
        scene.currentFrame = (int) (fraction * scene.timeline.getTotalFrames());
        // 每帧约33.3毫秒
        scene.audioPlayer.seekTo((int) (scene.currentFrame * 33.333333f));
        scene.musicPlayer.seekTo((int) (scene.currentFrame * 33.333333f));
        if (scene.backgroundVideoPlayer != null) {
            scene.backgroundVideoPlayer.seekTo((int) (scene.currentFrame * 33.333333f));
        }
        scene.startPlay();
    }

    /**
     * 暂停
     */
    public void pause() {
        setPlayStatus(STATUS_PAUSED);
        if (scene == null) return;
        scene.pause();
    }

    /**
     * 刷新
     */
    public void refresh() {

    }

    /**
     * 释放
     */
    public void release() {
        // Nulling scene makes play, pause, seekTo, replay, setMusic and setMusicMute stop early
        // until loadAnime builds a new renderer.
        if (scene != null) {
            scene.release();
            scene = null;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (lastHeight != heightSize) {
            lastHeight = heightSize;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置Logo
     */
    public void setLogo(boolean isShow, OnClickListener listener) {
        // A null listener leaves the close icon's visibility and click handler as they were.
        logoLayout.setVisibility(isShow ? VISIBLE : GONE);
        if (listener != null) {
            logoCloseIcon.setVisibility(VISIBLE);
            logoCloseIcon.setOnClickListener(listener);
        }
    }

    /**
     * 重播
     */
    public void replay() {
        // Runs off the UI thread. The status changes only after rendering stops, the audio, music
        // and optional background players are released, and start is called again with the host
        // reattached.
        new Thread() {
            public void run() {
                PlayerRenderer current = scene;
                if (current == null) {
                    return;
                }
                current.stopRender();
                current.audioPlayer.release();
                current.musicPlayer.release();
                if (current.backgroundVideoPlayer != null) {
                    current.backgroundVideoPlayer.release();
                }
                current.host = sceneListener;
                current.start();
                setPlayStatus(STATUS_PLAYING);
            }
        }.start();
    }

    /**
     * 导入动画
     */
    public void loadAnime(final AnimeSettings animeSettings) {
        if (animeSettings == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                textureViewLayout.removeAllViews();
                // Background type 3 hides the surface and renders into a new VideoOverlayView that
                // also takes the shared click handler. Otherwise the surface is shown and
                // sceneView is left unchanged.
                if (animeSettings.anime.getBackgroundType() == 3) {
                    surfaceView.setVisibility(GONE);
                    sceneView = new VideoOverlayView(context);
                    sceneView.setOnClickListener(clickListener);
                    textureViewLayout.addView(sceneView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                } else {
                    surfaceView.setVisibility(VISIBLE);
                }
                // The previous renderer is released before the field is overwritten, since after
                // that it can no longer be reached from here.
                if (scene != null) {
                    scene.release();
                }
                scene = new PlayerRenderer(context, animeSettings, surfaceView, sceneView);
                scene.host = sceneListener;
                scene.musicPlayer.setSourceAt(animeSettings.anime.getMusicPath(), animeSettings.anime.getMusicOffset());
                // A music volume of exactly 0 starts the renderer muted, which lines up with
                // AnimeManager.setMusicMute storing 0 while muted.
                scene.setMuted(animeSettings.anime.getMusicVolume() == 0f);
                if (scene.musicPlayer != null) {
                    scene.musicPlayer.setVolume(animeSettings.anime.getMusicVolume());
                }
                scene.start();
            }
        });
    }

    /**
     * 设置背景音乐
     */
    public void setMusic(final String musicPath) {
        // Empty or null paths are ignored; -1 tells the two-argument form to leave the offset
        // alone.
        if (!TextUtils.isEmpty(musicPath)) {
            setMusic(musicPath, -1);
        }
    }

    public void setMusic(final int musicOffset) {
        // Negative offsets are ignored; the empty path makes the two-argument form skip setSource.
        if (musicOffset < 0) return;
        setMusic("", musicOffset);
    }

    public void setMusic(final String musicPath, final int musicOffset) {
        new Thread() {
            public void run() {
                PlayerRenderer current = scene;
                if (current == null) return;
                // The renderer is paused and its music player released before the new source or
                // offset is applied; start() then restarts it with the host reattached.
                current.pause();
                current.musicPlayer.release();
                if (!TextUtils.isEmpty(musicPath)) {
                    current.musicPlayer.setSource(musicPath);
                }
                if (musicOffset >= 0) {
                    // The offset is scaled by 1000, so 3 becomes 3000.
                    current.musicPlayer.startOffset = musicOffset * 1000;
                }
                current.host = sceneListener;
                current.start();
            }
        }.start();

    }

    public void setMusicMute(boolean mute) {
        if (scene == null) return;
        scene.setMuted(mute);
    }

    /**
     * 设置进度条
     */
    public void setProgressbar(boolean isShow) {
        progressLayout.setVisibility(isShow ? VISIBLE : GONE);
    }

    public class PlayerHost implements PlaybackHost {
        /**
         * Captures the enclosing view when the host is created, giving whoever holds this host a
         * path back to the player.
         */
        public AnimePlayer player = AnimePlayer.this;
    }
}
