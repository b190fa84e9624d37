/*
 * Plays an animation timeline onto a SurfaceView at 30 frames per second while keeping audio,
 * music and an optional background video in step. start() sets playState to 1 and spawns a thread
 * through startPlay(), which either runs renderLoop() or, for background type 3, starts the
 * background video on a Surface built by the overlay view's texture callback. Each frame draws the
 * background, then the content layers, then reports through the PlaybackCallback, which starts the
 * players on frame 0, fades the music near the end and pauses everything in onEnd. playState,
 * isVisable, surface and the layer fields are shared between the render thread and the UI
 * callbacks, and pause() and release() call stopRender() first so the loop has stopped before
 * players and layers go away. renderFrame() and frameListener draw single frames outside the loop.
 */
package app.anime.player;

import app.anim.config.AnimConfig;
import app.anime.engine.settings.AnimeSettings;
import app.anim.flip.CenterCropDrawable;
import app.anim.flip.ChainedDrawable;
import app.anime.flip.DelegatingChainedHead;
import app.anim.flip.ExportSource;
import app.anim.flip.FlipItem;
import app.anim.flip.WrappedTextFrame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.chillingvan.canvasgl.glview.texture.GLMultiTexProducerView;
import com.chillingvan.canvasgl.glview.texture.GLTexture;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dalmeren.anime.R;
import com.dalmeren.anime.api.AnimePlayer;

import java.io.File;
import java.util.List;

public class PlayerRenderer {

    /**
     * Background drawable for background type 2; drawBackground replaces it and releaseLayers
     * frees it.
     */
    public ChainedDrawable backgroundLayer;
    public Context context;
    /**
     * Plays the file at the anime's audio path; onStart starts it on frame 0, not startPlay.
     */
    public MediaPlayerHelper audioPlayer;
    /**
     * Background music; its volume field holds the set level that onProgress fades from and
     * setMuted restores.
     */
    public VideoPlayerManager musicPlayer;
    /**
     * Created only for background type 3 when an overlay view is given, so every use null-checks
     * it; it plays at zero volume.
     */
    public MediaPlayerHelper backgroundVideoPlayer;
    public AnimeSettings timeline;
    public CenterCropDrawable coverLayer;
    public ChainedDrawable contentLayer;//，跟frameListener有关
    public PlaybackCallback callback;
    /**
     * Decoded by drawBackground for type 2 and recycled by releaseLayers; renderLoop clears the
     * reference at start so each run decodes it again.
     */
    public Bitmap backgroundBitmap;
    /**
     * Set when startPlay runs before the overlay texture exists, so the texture callback starts
     * the video instead; read and written under the renderer lock.
     */
    public boolean pendingStart = false;
    /**
     * False between surfaceDestroyed and surfaceCreated; renderLoop skips drawing while false but
     * keeps stepping frames at the same pace.
     */
    public boolean isVisable = true;
    /**
     * Target of renderLoop; it becomes null when the surface is destroyed or the renderer
     * released, which ends the loop.
     */
    public Surface surface;
    public Surface videoSurface;
    public int playState = 0;// 1：渲染中 3：渲染结束 4：更换内容并重新渲染
    /**
     * Draws one frame for an ExportSource caller, turning progress into a frame at 30 per unit
     * (progress 2.5 gives frame 75), and fires the same callbacks as renderLoop: onStart on frame
     * 0, onEnd on the last frame, onProgress on every other frame including 0.
     */
    public ExportSource frameListener = new ExportSource() {
        Paint paint = new Paint();

        @Override
        public void render(float progress, Canvas canvas) {
            if (paint == null) {
                paint = new Paint();
            }
            int frame = (int) (progress * 30);
            // Cleared first because drawLayers paints only the content, so the previous frame
            // would otherwise show through.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            drawLayers(canvas, paint, frame);
            if (frame == 0) {
                callback.onStart();
            }
            String message = "------>" + frame + "---" + timeline.frameCount();
            if (frame == timeline.frameCount() - 1) {
                callback.onEnd();
            } else {
                callback.onProgress(frame);
            }
        }
    };
    /**
     * Frame renderLoop starts from; start() resets it to 0 and onProgress advances it, which also
     * drives the music fade.
     */
    public int currentFrame;
    /**
     * Wall-clock time at the start of the current loop iteration, used to pace frames to 30 per
     * second.
     */
    public long startRenderTime;
    /**
     * Cast to AnimePlayer.PlayerHost wherever it is used; while null, no status or progress
     * reaches the player.
     */
    public PlaybackHost host;
    /**
     * Set by onEnd; stopRender polls it to learn that the render thread has left the loop.
     */
    public boolean finishRender = false;

    public PlayerRenderer(Context context, final AnimeSettings timeline, final SurfaceView
            surfaceView, VideoOverlayView videoOverlayView) {
        this.context = context;
        this.timeline = timeline;
        this.surface = surfaceView.getHolder().getSurface();
        // The surface callbacks keep surface and isVisable current so the render thread stops
        // drawing once the surface is destroyed.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                isVisable = true;
                // A translucent format keeps alpha, so areas cleared to transparent stay
                // see-through.
                holder.setFormat(PixelFormat.TRANSLUCENT);
                surface = holder.getSurface();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Taken under the same lock renderLoop holds while drawing, so a frame in progress
                // is posted before the surface below is released.
                synchronized (PlayerRenderer.this) {
                    isVisable = false;
                }
                if (surface != null) {
                    surface.release();
                    surface = null;
                }
            }
        });
        this.audioPlayer = new MediaPlayerHelper(this.context);
        this.audioPlayer.dataPath = timeline.anime.getAudioPath();
        this.audioPlayer.setVolume(timeline.anime.getAudioVolume());
        this.musicPlayer = new VideoPlayerManager(this.context);
        this.musicPlayer.startOffset = 0;
        this.musicPlayer.url = timeline.anime.getMusicPath();
        float musicVolume = timeline.anime.getMusicVolume();
        this.musicPlayer.volume = musicVolume;
        if (this.musicPlayer.videoView != null) {
            this.musicPlayer.videoView.setVolume(musicVolume, musicVolume);
        }
        // Background type 3 is a video that plays into a Surface built from the overlay view's GL
        // texture, which exists only after that view reports it.
        if (timeline.anime.getBackgroundType() == 3) {
            if (videoOverlayView != null) {
                backgroundVideoPlayer = new MediaPlayerHelper(this.context);
                backgroundVideoPlayer.dataPath = this.timeline.anime.getBackgroundVideoPath();
                backgroundVideoPlayer.setVolume(0.0F);
                videoOverlayView.setSurfaceTextureCreatedListener(new GLMultiTexProducerView.SurfaceTextureCreatedListener() {
                    @Override
                    public void onCreated(List<GLTexture> producedTextureList) {
                        if (producedTextureList.size() > 0) {
                            String message = "------>textureView.onCreated:" + pendingStart;
                            GLTexture texture = producedTextureList.get(0);
                            synchronized (PlayerRenderer.this) {
                                videoSurface = new Surface(texture.getSurfaceTexture());

                                // startPlay may already have run and found no surface;
                                // pendingStart hands the start to this callback, and the shared
                                // lock keeps the two sides from missing each other.
                                if (pendingStart) {
                                    pendingStart = false;
                                    backgroundVideoPlayer.play(videoSurface);
                                }
                            }
                        }
                    }
                });
                videoOverlayView.setOverlayDrawable(new Overlay() {
                });
            }
        }
        this.callback = new PlaybackCallback() {
            @Override
            public void onStart() {
                // While contents are being swapped (state 4) the players are left untouched.
                if (playState == 4) {
                    return;
                }
                // Players start here on frame 0 rather than in start(), so sound begins with the
                // first drawn frame.
                audioPlayer.play(null);
                musicPlayer.play();
                if (host != null) {
                    ((AnimePlayer.PlayerHost) host).player.setPlayStatus(2001);
                }
            }

            @Override
            public boolean onProgress(final int frame) {
                currentFrame = frame;
                // 最后120帧内逐渐降低背景音乐音量
                int fadeStart = timeline.frameCount();
                IjkVideoView videoView = musicPlayer.videoView;
                // The fade covers the last 120 frames: with 300 frames fadeStart is 180 and frame
                // 240 gets 1 - 60/120, half the set volume. With fewer than 120 frames fadeStart
                // is negative, so 60 frames start at half volume. It is skipped while muted so
                // setMuted's zero holds.
                if (videoView != null && !musicPlayer.muted) {
                    fadeStart -= 120;
                    if (currentFrame > fadeStart) {
                        float volume = musicPlayer.volume * (1.0F - (currentFrame - fadeStart) / 120.0F);
                        // A failed volume change is logged and the frame still reports progress.
                        try {
                            videoView.setVolume(volume, volume);
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (host != null) {
                    AnimePlayer.updateProgress(((AnimePlayer.PlayerHost) host).player, frame, timeline.frameCount());
                }
                // State 4 is consumed here: it drops to 3 and the call returns false.
                if (playState == 4) {
                    playState = 3;
                    return false;
                } else {
                    return true;
                }
            }

            @Override
            public void onEnd() {
                audioPlayer.pause();
                musicPlayer.pause();
                if (backgroundVideoPlayer != null) {
                    backgroundVideoPlayer.pause();
                }
                // Lets stopRender's wait return.
                finishRender = true;
                if (host != null) {
                    ((AnimePlayer.PlayerHost) host).player.setPlayStatus(2003);
                    if (((AnimePlayer.PlayerHost) host).player.getScene() != null) {
                        AnimePlayer player = ((AnimePlayer.PlayerHost) host).player;
                        // Resets the host's progress to 0 of the scene's frame count.
                        AnimePlayer.updateProgress(player, 0, player.getScene().getFrameCount());
                    }
                }
                playState = 3;
                // Frees the content chain and background; drawLayers and drawBackground rebuild
                // them on the next play.
                releaseLayers();
            }
        };
    }

    /**
     * Runs on a new thread each call; start() keeps it from being launched again while state is 1.
     */
    public void startPlay() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                // For a video background no frames are drawn here; only the video is started, at
                // once or later through pendingStart.
                if (timeline.anime.getBackgroundType() == 3) {
                    String message = "------>startPlay.mMediaSurface:" + videoSurface;
                    synchronized (PlayerRenderer.this) {
                        if (videoSurface == null) {
                            pendingStart = true;
                            return;
                        } else {
                            backgroundVideoPlayer.play(videoSurface);
                        }
                    }
                } else {
                    renderLoop();
                }
                // After renderLoop, onEnd has already set state 3; in the video branch the state
                // is still 1, so layers are released right after the video starts.
                if (playState == 1) {
                    releaseLayers();
                }
            }
        }).start();
    }

    /**
     * Builds the content chain on first use after each release and draws it for frameId. Template
     * 2 wraps each config in a WrappedTextFrame, any other template in a FlipItem; with null
     * configs only the head is drawn.
     */
    public void drawLayers(Canvas canvas, Paint boxPaint, int frameId) {
        if (contentLayer == null) {
            this.contentLayer = new DelegatingChainedHead(0, 0, 0, 0, null);
            if (this.timeline.configs != null) {
                if (timeline.anime.getTemplateId() == 2) {
                    for (final AnimConfig animConfig : timeline.configs) {
                        contentLayer.next = new WrappedTextFrame(contentLayer, animConfig);
                    }
                } else {
                    for (final AnimConfig animConfig : timeline.configs) {
                        contentLayer.next = new FlipItem(contentLayer, animConfig);
                    }
                }
            }
        }
        contentLayer.drawDelayed(canvas, boxPaint, frameId);
    }

    /**
     * The muted flag also stops onProgress's fade from overriding the zero volume; unmuting
     * restores the stored level, not a faded one.
     */
    public void setMuted(boolean muted) {
        if (musicPlayer != null && musicPlayer.videoView != null) {
            try {
                musicPlayer.muted = muted;
                float target = muted ? 0.0F : musicPlayer.volume;
                musicPlayer.videoView.setVolume(target, target);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * stopRender comes first so the loop has exited before the players pause; because start()
     * resets currentFrame, playing again begins at frame 0.
     */
    public void pause() {
        stopRender();
        audioPlayer.pause();
        musicPlayer.pause();
        if (backgroundVideoPlayer != null) {
            backgroundVideoPlayer.pause();
        }
    }

    /**
     * A second start while rendering is ignored so only one render thread runs.
     */
    public void start() {
        if (playState == 1) {
            return;
        }
        playState = 1;
        currentFrame = 0;
        startPlay();
    }

    /**
     * Stops the loop before releasing players, the video surface and layers, and drops surface and
     * context last.
     */
    public void release() {
        stopRender();
        audioPlayer.release();
        musicPlayer.release();
        if (backgroundVideoPlayer != null) {
            backgroundVideoPlayer.release();
        }
        if (videoSurface != null) {
            videoSurface.release();
            videoSurface = null;
        }
        releaseLayers();
        surface = null;
        context = null;
    }

    /**
     * Each field is nulled after release so a second call does nothing and the next draw rebuilds
     * lazily.
     */
    public void releaseLayers() {
        if (contentLayer != null) {
            contentLayer.release();
            contentLayer = null;
        }
        if (backgroundBitmap != null) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
        if (backgroundLayer != null) {
            backgroundLayer.release();
            backgroundLayer = null;
        }
    }

    /**
     * Setting state 3 makes isRendering false, so renderLoop breaks and calls onEnd, which sets
     * finishRender. The wait polls every 10 ms up to 100 times, about one second, then returns
     * anyway; finishRender is cleared first so a value left from an earlier run cannot end the
     * wait at once.
     */
    public final void stopRender() {
        if (playState == 1) {
            int count = 0;
            finishRender = false;
            playState = 3;
            while (!finishRender && count < 100) {//等待渲染完成
                try {
                    Thread.sleep(10);
                    count++;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public final void renderLoop() {
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        backgroundBitmap = null;


        // Resumes from currentFrame, which start() sets to 0.
        for (int frameId = currentFrame; frameId < this.timeline.frameCount(); frameId++) {
            startRenderTime = System.currentTimeMillis();
            if (!isRendering() || surface == null) {
                break;
            }
            // Holds the renderer lock while drawing so surfaceDestroyed waits for this frame
            // before releasing the surface.
            synchronized (this) {
                if (this.isVisable) {
                    Canvas canvas1 = null;
                    try {
                        try {
                            // lockHardwareCanvas exists from Android M; older levels lock a
                            // software canvas.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                                canvas1 = surface.lockCanvas(null);
                            } else {
                                canvas1 = surface.lockHardwareCanvas();
                            }
                            canvas1.setDrawFilter(new PaintFlagsDrawFilter
                                    (0, Paint.FILTER_BITMAP_FLAG
                                            | Paint.ANTI_ALIAS_FLAG));

                            drawBackground(canvas1, textPaint, frameId);
                            drawLayers(canvas1, textPaint, frameId);

                            canvas1.restoreToCount(canvas1.saveLayer(new RectF(0, 0, canvas1.getWidth(), canvas1.getHeight()), textPaint, Canvas.ALL_SAVE_FLAG));
                            // If the surface was dropped during drawing the loop ends, and the
                            // finally block then skips posting.
                            if (surface == null) {
                                break;
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } finally {
                        if (surface != null && canvas1 != null) {
                            try {
                                surface.unlockCanvasAndPost(canvas1);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                    // onStart fires only after frame 0 has been drawn and posted, so players begin
                    // with the first visible frame.
                    if (frameId == 0) {
                        callback.onStart();
                    }
                    // A stop during drawing still reports this frame before leaving the loop.
                    if (!isRendering() || surface == null) {
                        callback.onProgress(frameId);
                        break;
                    }
                }
            }


            // 按每秒30帧控制绘制间隔
            long drawTime = (long) (1 * (1000.f / 30) - (System.currentTimeMillis() - startRenderTime));
            // Each frame gets about 33.3 ms: if drawing took 12 ms the sleep is 21 ms, and a frame
            // that ran past 33 ms is not slept at all.
            if (drawTime > 0) {
                try {
                    Thread.sleep(drawTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // A stop during the sleep skips the progress report for this frame.
            if (isRendering() && surface != null) {
                callback.onProgress(frameId);
            }


        }
        // Reached after the last frame and after every break, so onEnd runs and stopRender's wait
        // can end.
        callback.onEnd();
    }


    public int getFrameCount() {
        // 0 when no timeline is set.
        return timeline == null ? 0 : timeline.frameCount();
    }

    /**
     * Draws one frame to the given surface on the calling thread and returns frameId; unlike
     * renderLoop it takes no lock and fires no callbacks, and frame 0 also gets the cover drawn
     * over the content.
     */
    public int renderFrame(final Surface surface, final int frameId) {
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);

        Canvas canvas1;
        // The hardware canvas is used only when the SDK level is exactly M; every other level
        // locks a software canvas.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            canvas1 = surface.lockHardwareCanvas();
        } else {
            canvas1 = surface.lockCanvas(null);
        }

        if (timeline.anime.getBackgroundType() == 1) {
            // drawBackground paints the colour once; the surface is only cleared here so the
            // previous frame does not show through a translucent colour.
            canvas1.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }
        canvas1.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG
                | Paint.ANTI_ALIAS_FLAG));
        drawBackground(canvas1, textPaint, frameId);
        drawLayers(canvas1, textPaint, frameId);


        if (frameId == 0) {
            // The cover is decoded once and kept until a later frame frees it; a missing or
            // unreadable file leaves it null and no cover is drawn.
            if (coverLayer == null) {
                Bitmap bitmap = null;
                try {
                    bitmap = BitmapFactory.decodeFile(timeline.anime.getCoverPath());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (bitmap != null) {
                    coverLayer = new CenterCropDrawable(bitmap, 0, 2, 2, 2);
                }
            }

            CenterCropDrawable cover = coverLayer;
            if (cover != null) {
                // 首次绘制时按画布比例居中裁剪封面
                if (!cover.hidden) {
                    cover.hidden = true;
                    cover.height = canvas1.getHeight();
                    cover.width = canvas1.getWidth();
                    Bitmap coverBitmap = cover.bitmap;
                    float ratio = cover.width / cover.height;
                    float bitmapWidth = coverBitmap.getWidth();
                    float bitmapHeight = coverBitmap.getHeight();
                    float scaledWidth = bitmapHeight * ratio;
                    float cropWidth;
                    float left;
                    float top;
                    // A bitmap wider than the canvas ratio allows loses its sides: with a ratio of
                    // 0.5625 and a 1000x1000 bitmap, scaledWidth is 562.5, cropWidth 562, left
                    // 219, giving the rect (219, 0, 781, 1000).
                    if (bitmapWidth > scaledWidth) {
                        cropWidth = (int) scaledWidth;
                        left = (bitmapWidth - cropWidth) / 2.0F;
                        top = 0.0F;
                    } else {
                        // Otherwise top and bottom are trimmed: with a ratio of 2 and a 1000x1000
                        // bitmap, cropHeight is 500 and top 250, giving (0, 250, 1000, 750).
                        float cropHeight = (int) (bitmapWidth / ratio);
                        top = (bitmapHeight - cropHeight) / 2.0F;
                        bitmapHeight = cropHeight;
                        cropWidth = bitmapWidth;
                        left = 0.0F;
                    }
                    cover.cropRect = new Rect((int) left, (int) top, (int) (left + cropWidth), (int) (top + bitmapHeight));
                }
                canvas1.drawBitmap(cover.bitmap, cover.cropRect, new RectF(0.0F, 0.0F, cover.width, cover.height), textPaint);
            }
        } else {
            // Any frame other than 0 frees the cover, so drawing frame 0 again decodes the file
            // again.
            if (coverLayer != null) {
                coverLayer.release();
                coverLayer = null;
            }

        }

        surface.unlockCanvasAndPost(canvas1);

        return frameId;
    }


    public boolean isRendering() {
        // State 4 counts as rendering so a content swap keeps the loop running.
        return playState == 1 || playState == 4;
    }


    public final void drawBackground(Canvas canvas1, Paint textPaint, int frameId) {
        if (timeline.anime.getBackgroundType() == 1) {
            int color = Color.parseColor(timeline.anime.getBackgroundColor());
            // The alpha is a fraction scaled by 255: 0.5 gives 127.5, cast to 127.
            float alpha = (timeline.anime == null ? -1.0f : timeline.anime.getBackgroundAlpha()) * 0xFF;
            canvas1.drawColor(
                    Color.argb((int) alpha, Color.red(color), Color.green(color), Color.blue(color)));
        } else if (timeline.anime.getBackgroundType() == 2) {
            try {
                // Decoded at most once per run; a null, empty or missing path falls back to the
                // bundled bg1 drawable.
                if (backgroundBitmap == null) {
                    String backgroundPath = timeline.anime.getBackgroundPath();
                    if (backgroundPath == null || backgroundPath.length() == 0
                            || !new File(backgroundPath).exists()) {

                        backgroundBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg1);
                    } else {
                        backgroundBitmap = BitmapFactory.decodeFile(backgroundPath);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (backgroundBitmap != null) {
                // A new CenterCropDrawable wraps the bitmap on every call, replacing
                // backgroundLayer.
                backgroundLayer = new CenterCropDrawable(backgroundBitmap, 0, 0, timeline.frameCount(), 0);
            }
            if (backgroundLayer != null) {
                backgroundLayer.drawDelayed(canvas1, textPaint, frameId);
            }
        } else if (timeline.anime.getBackgroundType() == 3) {
            // Video backgrounds leave this surface transparent; the video plays into the overlay
            // view's texture instead.
            canvas1.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }
    }


    /**
     * Frame events from renderLoop and frameListener; onProgress returns false when it has just
     * consumed state 4.
     */
    public interface PlaybackCallback {

        void onStart();

        boolean onProgress(int frame);

        void onEnd();
    }


    /**
     * Lets the overlay view reach the renderer that installed it.
     */
    public class Overlay implements VideoOverlayView.OverlayDrawable {
        public PlayerRenderer getPlayerRenderer() {
            return PlayerRenderer.this;
        }
    }
}
