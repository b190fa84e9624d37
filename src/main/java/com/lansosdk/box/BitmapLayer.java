/*
 * Shows a bitmap, a timed sequence of bitmaps or an asset's bitmap as a drawpad layer, with an
 * optional mask animation and sub-layers. prepareTexture uploads the first texture, sets an
 * orthographic projection over the view, fits the quad and creates the SubLayerManager.
 * updateTexture runs prepareTexture itself if needed and applies a bitmap recorded by switchBitmap
 * under bitmapLock. It then advances the sequence by presentation time, binds the texture, renders
 * the mask frame and updates the sub-layers. drawFrame draws either the layer texture or the mask
 * output, then the sub-layers.
 */
package com.lansosdk.box;

import android.graphics.Bitmap;
import android.opengl.Matrix;

import com.lansosdk.LanSongFilter.LayerFilter;

import java.util.ArrayList;

/**
 * 显示一张Bitmap的图层
 */
public class BitmapLayer extends Layer {

    /**
     * Static, so it applies to every BitmapLayer: when true, a bitmap set by switchBitmap is
     * refitted to the view on upload; otherwise the previous fitted size is kept.
     */
    public static boolean switchBitmapScaleEnable = false;
    private final VertexArray quad = new VertexArray(VertexData.defaultData);
    private final Object frameLock = new Object();
    private float[] mvpMatrix = new float[16];
    private int textureId = -1;
    private Bitmap bitmap = null;
    private boolean fromAsset = false;

    private volatile boolean frameReady = false;
    /**
     * Third argument to TextureLoader.load for bitmaps from switchBitmap; the two-argument
     * switchBitmap changes it for all later switches as well.
     */
    private boolean recycleOnUpdate = true;
    // Guards switching of the bitmap.
    private Object bitmapLock = new Object();

    // Scale variables
    private float scaleX = 1f;
    private float scaleY = 1f;
    private ArrayList bitmapList = null;
    private long frameDuration = 40 * 1000000L;
    private boolean loop = true;
    private int bitmapIndex = 0;
    /**
     * Starts at -1; each bitmap taken by nextBitmap adds frameDuration, so after the first frame
     * it is frameDuration - 1.
     */
    private long nextFrameTime = -1L;
    /**
     * Set by prepareTexture; while it is false, updateTexture calls prepareTexture itself.
     */
    private boolean initialized = false;
    /**
     * Set by setTimeRange; duration bounds the animation switch methods, and startTime offsets the
     * mask animation's clock.
     */
    private long startTime = 0L;
    private long duration = 0L;
    private LSOAeAnimation animation = null;
    private Object animationLock = new Object();
    private LSOMaskAnimation maskAnimation = null;
    /**
     * Texture returned by the mask animation for the current frame, drawn instead of the layer
     * texture while a mask is set.
     */
    private int maskFrame = -1;
    /**
     * Set by switchBitmap and cleared in updateTexture once the new texture is uploaded, both
     * under bitmapLock.
     */
    private boolean bitmapDirty;
    private LSOBitmapAsset asset;
    private int bitmapWidth;
    private int bitmapHeight;
    /**
     * Null until prepareTexture creates it and again after releaseResources, so the sub-layer
     * methods return null or do nothing at those times.
     */
    private SubLayerManager subLayerManager;

    /**
     * 构造一张图片的图层
     *
     * @param bitmap 要显示的图片
     */
    public BitmapLayer(Bitmap bitmap) {
        // bitmap must be non-null, because its size is read here.
        this.bitmap = bitmap;
        asset = null;
        bitmapWidth = this.bitmap.getWidth();
        bitmapHeight = this.bitmap.getHeight();
        fromAsset = false;
        transform = new MatrixTransform(quad);
    }

    public BitmapLayer(Bitmap bitmap, int width, int height, LayerFilter mainFilter,
                       DrawPadUpdateMode mode) {
        super(width, height, mainFilter, mode);
        this.bitmap = bitmap;
        bitmapWidth = this.bitmap.getWidth();
        bitmapHeight = this.bitmap.getHeight();
        fromAsset = false;
        transform = new MatrixTransform(quad);
    }

    public BitmapLayer(Bitmap bitmap, boolean fromAsset, int width, int height,
                       LayerFilter mainFilter, DrawPadUpdateMode mode) {
        super(width, height, mainFilter, mode);
        this.bitmap = bitmap;
        bitmapWidth = this.bitmap.getWidth();
        bitmapHeight = this.bitmap.getHeight();
        this.fromAsset = fromAsset;
        transform = new MatrixTransform(quad);
    }

    public BitmapLayer(LSOBitmapAsset asset, int width, int height,
                       LayerFilter mainFilter, DrawPadUpdateMode mode) {
        super(width, height, mainFilter, mode);
        // Only the size is known here; the bitmap is fetched from the asset on the first
        // updateTexture, while textureId is still -1.
        this.asset = asset;
        bitmapWidth = this.asset.getWidth();
        bitmapHeight = this.asset.getHeight();
        fromAsset = false;
        transform = new MatrixTransform(quad);
    }

    // ----------Bitmap Animation ----------
    /**
     * 构造一个按帧间隔切换图片的动图图层.
     *
     * @param bitmaps       要播放的图片帧.
     * @param frameDuration 播放帧之间的间隔.
     * @param loop          播放完是否循环.
     */
    public BitmapLayer(ArrayList bitmaps, long frameDuration, boolean loop) {
        this.asset = null;
        this.bitmapList = bitmaps;
        this.frameDuration = frameDuration;
        this.loop = loop;
        // nextBitmap takes the first frame, leaving bitmapIndex at 1 and nextFrameTime at
        // frameDuration - 1, e.g. 39,999,999 for the default; a one-frame list wraps to 0 only
        // when loop is true.
        if (bitmapList != null && bitmapList.size() > 0) {
            bitmapIndex = 0;
            this.bitmap = nextBitmap();
            if (bitmap != null) {
                bitmapWidth = bitmap.getWidth();
                bitmapHeight = bitmap.getHeight();
            } else {
                LSOLog.e(" bitmap layer error  get bitmap  is null");
            }
        }
        fromAsset = false;
        transform = new MatrixTransform(quad);
    }

    /**
     * 构造一个按帧间隔切换图片的动图图层.
     *
     * @param bitmaps        要播放的图片帧.
     * @param frameDuration  播放帧之间的间隔.
     * @param loop           播放完是否循环
     * @param width          图层宽度
     * @param height         图层高度
     * @param AnimationLayer DrawPad的updateMode.
     */
    public BitmapLayer(ArrayList bitmaps, long frameDuration, boolean loop,
                       int width, int height, DrawPadUpdateMode AnimationLayer) {
        super(width, height, null, AnimationLayer);
        this.asset = null;
        this.bitmapList = bitmaps;
        this.frameDuration = frameDuration;
        this.loop = loop;
        if (bitmaps != null && bitmaps.size() > 0) {
            this.bitmap = (Bitmap) this.bitmapList.get(0);
            bitmapWidth = bitmap.getWidth();
            bitmapHeight = bitmap.getHeight();
            // Here the index wraps to 0 after one frame whatever loop is, and nextFrameTime also
            // ends at frameDuration - 1.
            bitmapIndex++;
            if (bitmapIndex >= bitmapList.size()) {
                bitmapIndex = 0;
            }
            nextFrameTime += frameDuration;
        }
        fromAsset = false;
        transform = new MatrixTransform(quad);
    }

    /**
     * Reduces the layer to the view only when the bitmap has more pixels than the view, matching
     * the bitmap's longer side to the view; smaller bitmaps keep their own size. Example:
     * 1080x1920 in a 720x1280 view has 2,073,600 > 921,600 pixels, and the width is not the larger
     * side, so the height becomes 1280 and the width 1080*1280/1920 = 720. The stored scale
     * factors then multiply the result.
     */
    private void fitToViewport() {
        int wBitmap = bitmapWidth;
        int hBitmap = bitmapHeight;
        int wf = viewWidth;
        int hf = viewHeight;
        float wNew = wBitmap;
        float hNew = hBitmap;
        if ((wBitmap * hBitmap) > (wf * hf)) {
            if (wBitmap > hBitmap) {
                wNew = wf;
                hNew = (((float) hBitmap * wf) / wBitmap);
            } else {
                hNew = hf;
                wNew = (((float) wBitmap * hf) / hBitmap);
            }
        }
        this.layerWidth = (int) wNew;
        this.layerHeight = (int) hNew;
        if (transform != null) {
            transform.setScale(wNew * scaleX, hNew * scaleY);
        }
        refreshLayout();
    }

    /**
     * Returns the bitmap at bitmapIndex and moves nextFrameTime one interval ahead. With loop
     * false, the index stays at the list size after the last frame, so a 3-frame list yields
     * frames 0, 1, 2 and then null forever, leaving nextFrameTime unchanged. The list must be
     * non-null.
     */
    private Bitmap nextBitmap() {
        if (bitmapIndex < bitmapList.size()) {
            Bitmap bitmap = (Bitmap) bitmapList.get(bitmapIndex++);
            nextFrameTime += frameDuration;
            if (bitmapIndex >= bitmapList.size() && loop) {
                bitmapIndex = 0;
            }
            return bitmap;
        }
        return null;
    }

    /**
     * 添加一个子图层, 比如一张底图,需要加两张水印图片,返回此函数,再设置图片.
     *
     * @return SubLayer
     */
    public SubLayer addSubLayer() {
        // Returns null before prepareTexture or after releaseResources, because the manager does
        // not exist then.
        if (subLayerManager != null) {
            return subLayerManager.createSubLayer();
        }
        return null;
    }

    /**
     * 添加一张子图层, 比如一张底图,需要加两张水印图片,返回此函数,再设置图片.
     *
     * @return SubLayer
     */
    public SubLayer addSubLayerUseMainFilter(boolean drawAfterMainLayer) {
        // drawAfterMainLayer is passed to the manager; null is returned under the same conditions
        // as addSubLayer.
        if (subLayerManager != null) {
            return subLayerManager.createSubLayer(drawAfterMainLayer);
        }
        return null;
    }

    /**
     * Only stored here; used later by the animation switch methods and the mask clock.
     */
    protected final void setTimeRange(long start, long duration) {
        this.startTime = start;
        this.duration = duration;
    }

    @Override
    protected final int prepareTexture() {
        super.prepareTexture();

        // A layer built from an asset has no bitmap yet, so no texture is made here.
        if (bitmap != null) {
            textureId = TextureLoader.load(bitmap, -1, fromAsset);
        }
        if (viewWidth > 0 && viewHeight > 0) {
            Matrix.orthoM(mvpMatrix, 0, 0.f, viewWidth, 0.f, viewHeight, -1.f, 1.f);
            transform.setCenter(viewWidth / 2f, viewHeight / 2f);
            fitToViewport();
        }

        // Created after fitting so that it receives the fitted layer size; every prepareTexture
        // call creates a new manager.
        subLayerManager = new SubLayerManager(viewWidth, viewHeight, 3);
        subLayerManager.setSize(layerWidth, layerHeight);
        refreshLayout();
        initialized = true;

        // Wakes a thread blocked in waitForFrame.
        synchronized (frameLock) {
            frameReady = true;
            frameLock.notify();
        }
        return 0;
    }

    @Override
    protected final void releaseResources() {
        super.releaseResources();
        if (subLayerManager != null) {
            subLayerManager.release();
            subLayerManager = null;
        }
    }

    /**
     * Returns true only if prepareTexture sets the flag within 500 ms; a timeout or an interrupt
     * returns false.
     */
    @Override
    protected final boolean waitForFrame() {
        // Clears the flag and waits up to 500ms for it to be set again.
        synchronized (frameLock) {
            frameReady = false;
            try {
                frameLock.wait(500);
            } catch (Exception e) {
            }
        }
        return frameReady;
    }

    @Override
    protected final void updateTexture() {
        // Lets the first update set up the texture, projection and sub-layer manager if
        // prepareTexture has not run yet.
        if (!initialized) {
            prepareTexture();
        }
        synchronized (bitmapLock) {
            // A switched bitmap takes priority over loading. A switch to null leaves bitmapDirty
            // set and falls to the else branch, which does nothing once a texture exists.
            if (bitmapDirty && bitmap != null) {
                bitmapWidth = bitmap.getWidth();
                bitmapHeight = bitmap.getHeight();
                // Delete the old texture and create a new one for the switched bitmap.
                GlUtils.glDeleteTextures(1, new int[]{textureId}, 0);
                textureId = TextureLoader.load(bitmap, -1, recycleOnUpdate);
                if (switchBitmapScaleEnable) {
                    fitToViewport();
                }
                bitmapDirty = false;
            } else if (textureId == -1) {
                // The asset's bitmap is used only while no texture exists, and
                // asset.setReclcyeBitmap is called right after the texture is created from it.
                if (asset != null) {
                    bitmap = asset.getBitmap();
                    fromAsset = true;
                }
                if (bitmap != null) {
                    textureId = TextureLoader.load(bitmap, -1, fromAsset);
                    if (asset != null) {
                        asset.setReclcyeBitmap();
                    }
                }
            }
        }
        // The first nextBitmap call advances nextFrameTime, and the optional second call advances
        // it again. Example: at 39,999,999 with interval 40,000,000 and presentationTime
        // 50,000,000, it ends at 79,999,999.
        if (bitmapList != null && presentationTime > nextFrameTime) {
            this.bitmap = nextBitmap();
            if (presentationTime > nextFrameTime + frameDuration) {
                this.bitmap = nextBitmap();
            }
            // When a non-looping sequence runs out, bitmap becomes null and the last texture stays
            // bound; each new frame is uploaded with false and refitted.
            if (bitmap != null) {
                bitmapWidth = bitmap.getWidth();
                bitmapHeight = bitmap.getHeight();
                GlUtils.glDeleteTextures(1, new int[]{textureId}, 0);
                textureId = TextureLoader.load(bitmap, -1, false);
                fitToViewport();
            }
        }
        super.updateTexture();
        bindTexture(textureId);

        // The mask clock is relative to the start passed to setTimeRange, e.g. presentation
        // 3,000,000 with start 1,000,000 renders mask time 2,000,000 from the current texture.
        if (maskAnimation != null) {
            long time = presentationTime - startTime;
            maskFrame = maskAnimation.renderFrame(time, currentTexture());
        }
        // Sub-layers receive both the raw bitmap texture and the parent's current texture.
        if (subLayerManager != null) {
            subLayerManager.updateTexture(textureId, currentTexture());
        }
    }

    @Override
    protected final void drawFrame() {
        if (!isReady()) {
            return;
        }
        if (usesMainTexture()) {
            if (isMainReady()) {
                // While a mask animation is set, its output texture replaces the layer texture.
                int texture = (maskAnimation == null ? currentTexture() : maskFrame);
                transform.draw(vertices, mvpMatrix, texture);
            }
        } else {
            if (isFallbackReady()) {
                int texture = (maskAnimation == null ? currentTexture() : maskFrame);
                transform.draw(vertices, mvpMatrix, texture);
            }
        }
        // Sub-layers are drawn after the main quad in the same pass.
        subLayerManager.draw();
    }

    @Override
    protected final boolean supportsBlend() {
        return true;
    }

    @Override
    protected final boolean supportsFlush() {
        return true;
    }

    @Override
    protected final void onStart() {

    }

    /**
     * Pause, resume and stop are forwarded to the sub-layer manager when it exists.
     */
    @Override
    protected final void onPause() {
        super.onPause();
        if (subLayerManager != null) {
            subLayerManager.pause();
        }

    }

    @Override
    protected final void onResume() {
        super.onResume();
        if (subLayerManager != null) {
            subLayerManager.resume();
        }
    }

    @Override
    protected final void onStop() {
        super.onStop();
        if (subLayerManager != null) {
            subLayerManager.stop();
        }
    }

    /**
     * 删除SubLayer
     */
    public void removeSubLayer(SubLayer layer) {
        if (layer != null && subLayerManager != null) {
            subLayerManager.remove(layer);
        }
    }

    /**
     * 删除所有的SubLayer.
     * subLayer 可以用 addSubLayer创建
     */
    public void removeAllSubLayer() {
        if (subLayerManager != null) {
            subLayerManager.removeAll();
        }
    }

    /**
     * 设置缩放, 以图层当前的宽高为基准.<br/> 比如
     * <p>
     * 设置一个0.25的因子, 则宽高各为原来的1/4.
     *
     * @param scale 因子,float形的.
     */
    @Override
    public void setScale(float scale) {
        this.scaleX = scale;
        this.scaleY = scale;
        if (transform != null) {
            float w = layerWidth * scale;
            float h = layerHeight * scale;
            transform.setScale(w, h);
        }
    }

    /**
     * 设置缩放, 以图层当前的宽高为基准.<br/> 比如
     * <p>
     * 设置横向0.8, 纵向1.0的因子, 则宽度为原来的0.8倍, 高度不变.
     *
     * @param x x方向的缩放因子, float形的.
     * @param y y方向的缩放因子, float形
     */
    @Override
    public void setScale(float x, float y) {
        this.scaleX = x;
        this.scaleY = y;
        if (transform != null) {
            float w = layerWidth * x;
            float h = layerHeight * y;
            transform.setScale(w, h);
        }
    }

    /**
     * 设置并切换动画,支持mask类型和LSOAeAnimation类型的动画. mask动画从图层时长结束前一秒处开始.
     *
     * @param animation mask动画或LSOAeAnimation
     */
    public void switchAnimationAtEnd(LSOAnimation animation) {
        // Any earlier LSOAeAnimation is dropped. Type 0 stores the new one, and type 1 replaces
        // the mask and seeks it to duration - 1,000,000, e.g. 4,000,000 for duration 5,000,000.
        // Switching to type 0 leaves an earlier mask in place, other types only clear the AE
        // animation, and animation must be non-null.
        synchronized (animationLock) {
            if (this.animation != null) {
                this.animation = null;
            }
            if (animation.getType() == 0) {
                this.animation = (LSOAeAnimation) animation;
            } else if (animation.getType() == 1) {
                maskAnimation = (LSOMaskAnimation) animation;
                maskAnimation.setSize(viewWidth, viewHeight);
                maskAnimation.seekTo(duration - 1000000L);
                maskAnimation.markEnd();
            }
        }
    }

    /**
     * 设置并切换动画,支持mask类型和LSOAeAnimation类型的动画. mask动画从开头开始.
     *
     * @param animation mask动画或LSOAeAnimation
     */

    public void switchAnimationAtHead(LSOAnimation animation) {
        // Same as switchAnimationAtEnd, except that the mask starts from 0.
        synchronized (animationLock) {
            if (this.animation != null) {
                this.animation = null;
            }
            if (animation.getType() == 0) {
                this.animation = (LSOAeAnimation) animation;
            } else if (animation.getType() == 1) {
                maskAnimation = (LSOMaskAnimation) animation;
                maskAnimation.setSize(viewWidth, viewHeight);
                maskAnimation.seekTo(0L);
            }
        }
    }

    /**
     * 设置动画
     *
     * @param anim mask动画或LSOAeAnimation
     * @param time 时间点
     */
    public void switchAnimationAtTime(LSOAnimation anim, long time) {
        // Accepts only 0 <= time <= duration - 1,000,000, e.g. 0 to 4,000,000 for duration
        // 5,000,000; if setTimeRange never set a duration, every call returns here.
        if (time < 0 || time > (duration - 1000000L)) {
            return;
        } else {
            synchronized (animationLock) {
                if (animation != null) {
                    animation = null;
                }
                if (anim.getType() == 0) {
                    animation = (LSOAeAnimation) anim;
                } else if (anim.getType() == 1) {
                    maskAnimation = (LSOMaskAnimation) anim;
                    maskAnimation.setSize(viewWidth, viewHeight);
                    maskAnimation.seekTo(0L);
                    maskAnimation.seekTo(time);
                }
            }
        }
    }

    /**
     * 切换图层的bitmap
     *
     * @param bitmap 新的bitmap
     */
    public void switchBitmap(Bitmap bitmap) {
        // Only records the bitmap and flags it; the upload happens in the next updateTexture,
        // which also refits when switchBitmapScaleEnable is set.
        synchronized (bitmapLock) {
            this.bitmap = bitmap;
            bitmapDirty = true;
        }
    }

    /**
     * 切换图层的bitmap
     *
     * @param bitmap         新的bitmap
     * @param newRecycleEnbe 是否使用后回收; <b> 默认是true</b>.
     */
    public void switchBitmap(Bitmap bitmap, boolean newRecycleEnbe) {
        // The recycle choice persists for later switchBitmap calls that do not pass it.
        synchronized (bitmapLock) {
            this.bitmap = bitmap;
            bitmapDirty = true;
            this.recycleOnUpdate = newRecycleEnbe;
        }
    }
}
