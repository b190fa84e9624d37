/*
 * Displays one bitmap as a layer and, once an LSOAeAnimation is attached, swaps the texture every
 * frame for the animation's bitmap at the current presentation time. prepareTexture loads the
 * initial texture, builds an orthographic projection over the view and shrinks the quad to fit the
 * view. It then wakes any thread blocked in waitForFrame through frameLock. On each frame,
 * updateTexture replaces the texture from the animation, or loads it once from an LSOBitmapAsset
 * while no texture exists, and then binds it. drawFrame then draws the parent's current texture
 * through the matrix transform.
 */
package com.lansosdk.box;

import android.graphics.Bitmap;
import android.opengl.Matrix;

import com.lansosdk.LanSongFilter.LayerFilter;

import java.util.ArrayList;

/**
 * 动图图层.
 * <p>
 * 设置了动画时, 每帧按当前时间戳从动画中取出图片并更新纹理.
 */
public class BitmapAnimationLayer extends Layer {

    /**
     * Unit quad wrapped by the MatrixTransform that every constructor builds; size and center are
     * applied through that transform.
     */
    private final VertexArray quad = new VertexArray(VertexData.defaultData);

    private final Object frameLock = new Object();

    private float[] mvpMatrix = new float[16];

    /**
     * -1 means no texture yet; updateTexture uses this to decide when an asset-backed layer must
     * fetch its bitmap.
     */
    private int textureId = -1;

    private Bitmap bitmap = null;

    /**
     * Passed as the third argument to TextureLoader.load; true only when a constructor says so or
     * the bitmap came from the asset.
     */
    private boolean fromAsset = false;

    /**
     * Set by prepareTexture and cleared by waitForFrame, both under frameLock.
     */
    private volatile boolean frameReady = false;
    private Object bitmapLock = new Object();

    /**
     * Extra factors kept so prepareTexture can apply them again on top of the fitted size.
     */
    private float scaleX = 1f;
    private float scaleY = 1f;
    private ArrayList bitmapList = null;
    private long frameDuration = 40 * 1000000L;
    private boolean loop = true;
    private int bitmapIndex = 0;
    /**
     * Starts at -1, so adding one interval gives frameDuration - 1, e.g. 39,999,999 for the
     * default 40,000,000.
     */
    private long nextFrameTime = -1L;

    /**
     * Bitmap waiting for upload in updateTexture; it is cleared right after the upload.
     */
    private Bitmap pendingBitmap = null;
    private LSOBitmapAsset asset;
    private int bitmapWidth;
    private int bitmapHeight;


    /**
     * Read and written only under animationLock.
     */
    private LSOAeAnimation animation = null;
    private Object animationLock = new Object();

    /**
     * bitmap must be non-null, because its size is read immediately.
     */
    public BitmapAnimationLayer(Bitmap bitmap) {
        this.bitmap = bitmap;
        asset = null;
        bitmapWidth = this.bitmap.getWidth();
        bitmapHeight = this.bitmap.getHeight();
        fromAsset = false;
        transform = new MatrixTransform(quad);
    }

    public BitmapAnimationLayer(Bitmap bitmap, int width, int height, LayerFilter mainFilter,
                                DrawPadUpdateMode mode) {
        super(width, height, mainFilter, mode);
        this.bitmap = bitmap;
        bitmapWidth = this.bitmap.getWidth();
        bitmapHeight = this.bitmap.getHeight();
        fromAsset = false;
        transform = new MatrixTransform(quad);
    }

    public BitmapAnimationLayer(Bitmap bitmap, boolean fromAsset, int width, int height,
                                LayerFilter mainFilter, DrawPadUpdateMode mode) {
        super(width, height, mainFilter, mode);
        this.bitmap = bitmap;
        bitmapWidth = this.bitmap.getWidth();
        bitmapHeight = this.bitmap.getHeight();
        this.fromAsset = fromAsset;
        transform = new MatrixTransform(quad);
    }

    public BitmapAnimationLayer(LSOBitmapAsset asset, int width, int height, LayerFilter mainFilter,
                                DrawPadUpdateMode mode) {
        super(width, height, mainFilter, mode);
        // No bitmap is held yet, so prepareTexture loads nothing. The first updateTexture fetches
        // it from the asset because textureId is still -1, and until then the size comes from the
        // asset.
        this.asset = asset;
        bitmapWidth = this.asset.getWidth();
        bitmapHeight = this.asset.getHeight();
        fromAsset = false;
        transform = new MatrixTransform(quad);
    }

    //-------------以下是动图类相关.-----------------

    /**
     * 用图片序列构造, 取第一帧作为当前图片.
     */

    public BitmapAnimationLayer(ArrayList bitmaps, long frameDuration, boolean loop) {
        // Takes the first bitmap as the current one and leaves bitmapIndex at 1, or wraps it to 0
        // for a one-bitmap looping list. A null or empty list leaves bitmap null and both sizes 0.
        this.bitmapList = bitmaps;
        this.frameDuration = frameDuration;
        this.loop = loop;

        if (bitmapList != null && bitmapList.size() > 0) {
            bitmapIndex = 0;
            if (bitmapIndex < bitmapList.size()) {
                bitmap = (Bitmap) bitmapList.get(bitmapIndex++);
                nextFrameTime += frameDuration;
                if (bitmapIndex >= bitmapList.size() && loop) {
                    bitmapIndex = 0;
                }
            }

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
     * 用图片序列构造动图层.
     *
     * @param bitmaps         要播放的图片帧.
     * @param frameDuration   播放帧之间的间隔.
     * @param loop            播放完是否循环
     * @param width           图层宽度
     * @param height          图层高度
     * @param AnimationLayer  DrawPad的updateMode.
     */
    public BitmapAnimationLayer(ArrayList bitmaps, long frameDuration, boolean loop, int width,
                                int height, DrawPadUpdateMode AnimationLayer) {
        super(width, height, null, AnimationLayer);
        this.bitmapList = bitmaps;
        this.frameDuration = frameDuration;
        this.loop = loop;
        // Unlike the other sequence constructor, this one wraps the index to 0 after a single
        // bitmap even when loop is false; the first bitmap must be non-null.
        if (bitmaps != null && bitmaps.size() > 0) {
            this.bitmap = (Bitmap) this.bitmapList.get(0);

            bitmapWidth = bitmap.getWidth();
            bitmapHeight = bitmap.getHeight();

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
     * 查看是否设置了动画.
     */
    private boolean hasAnimation() {
        synchronized (animationLock) {
            return animation != null;
        }
    }

    /**
     * 按当前时间戳从动画中取出bitmap, 没有动画时返回null.
     */
    private Bitmap nextAnimationBitmap() {
        synchronized (animationLock) {
            return (animation != null ? animation.getFrameBitmap(presentationTime) : null);
        }
    }


    @Override
    protected final int prepareTexture() {
        super.prepareTexture();

        if (bitmap != null) {
            textureId = TextureLoader.load(bitmap, -1, fromAsset);
        }
        // Without a known view size nothing is fitted, and layerWidth and layerHeight stay
        // unchanged.
        if (viewWidth > 0 && viewHeight > 0) {
            Matrix.orthoM(mvpMatrix, 0, 0.f, viewWidth, 0.f, viewHeight, -1.f, 1.f);
            transform.setCenter(viewWidth / 2f, viewHeight / 2f);
            int wBitmap = bitmapWidth;
            int hBitmap = bitmapHeight;

            int wf = viewWidth;
            int hf = viewHeight;
            float wNew = wBitmap;
            float hNew = hBitmap;
            // Shrinks only when the bitmap has more pixels than the view, matching the bitmap's
            // longer side to the view. Example: a 1920x1080 bitmap in a 720x1280 view has
            // 2,073,600 > 921,600 pixels, so the width becomes 720 and the height 1080*720/1920 =
            // 405. A square bitmap takes the else branch and matches the height.
            if (wBitmap * hBitmap > wf * hf) {
                if (wBitmap > hBitmap) {
                    wNew = wf;
                    hNew = (hBitmap * (float) wf) / wBitmap;
                } else {
                    hNew = hf;
                    wNew = (wBitmap * (float) hf) / hBitmap;
                }
            }
            this.layerWidth = (int) wNew;
            this.layerHeight = (int) hNew;

            if (transform != null) {
                transform.setScale(wNew * scaleX, hNew * scaleY);
            }
            refreshLayout();
        }
        refreshLayout();

        // Wakes a thread blocked in waitForFrame so that it sees frameReady as true.
        synchronized (frameLock) {
            frameReady = true;
            frameLock.notify();
        }
        return 0;
    }

    @Override
    protected final void releaseResources() {
        super.releaseResources();
    }

    /**
     * Returns true only if prepareTexture signals within 500 ms; a timeout or an interrupt returns
     * false, and the interrupt is swallowed.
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
        if (!isReady()) {
            return;
        }
        // An attached animation takes priority over the asset path and replaces the texture on
        // every call; if it yields null for this time, the previous texture stays bound.
        if (hasAnimation()) {// 按时间戳从动画中替换图片;
            pendingBitmap = nextAnimationBitmap();
            fromAsset = false;
        } else if (textureId == -1 && asset != null) {
            bitmap = asset.getBitmap();
            fromAsset = true;
            pendingBitmap = bitmap;
        }
        if (pendingBitmap != null) {
            // The old texture is deleted before the new one is loaded, so repeated replacements do
            // not pile up GL textures.
            GlUtils.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = -1;
            textureId = TextureLoader.load(pendingBitmap, -1, fromAsset);
            pendingBitmap = null;
        }
        // Binding happens after the parent update on every call, even when no new bitmap arrived.
        super.updateTexture();
        bindTexture(textureId);
    }

    @Override
    protected final void drawFrame() {
        if (!isReady()) {
            return;
        }
        // Which readiness check applies depends on whether the layer draws from its main texture;
        // either way the parent's current texture is drawn, not textureId directly.
        if (usesMainTexture()) {
            if (isMainReady()) {
                transform.draw(vertices, mvpMatrix, currentTexture());
            }
        } else {
            if (isFallbackReady()) {
                transform.draw(vertices, mvpMatrix, currentTexture());
            }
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
        // Stores the factors for later fitting and applies them now to the fitted size, e.g. 0.25
        // on a 720x405 layer gives 180x101.25. Calls do not compound, because each one multiplies
        // the unscaled layerWidth and layerHeight.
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
        // Same rule per axis, e.g. 0.8 and 1.0 on 720x405 gives 576x405.
        this.scaleX = x;
        this.scaleY = y;
        if (transform != null) {
            float w = layerWidth * x;
            float h = layerHeight * y;
            transform.setScale(w, h);
        }
    }

    /**
     * 给此图层设置一个动画.
     *
     * @param animation LSOAeAnimation
     */
    public void switchAnimationAtHead(LSOAeAnimation animation) {
        // Done under the same lock that hasAnimation and nextAnimationBitmap hold. The layer's
        // asset, possibly null, is handed to the new animation. Passing null removes the
        // animation, so updateTexture falls back to the asset path.
        synchronized (animationLock) {
            if (this.animation != null) {
                this.animation = null;
            }
            this.animation = animation;
            if (this.animation != null) {
                this.animation.setBitmapAsset(asset);
            }
        }
    }

}
