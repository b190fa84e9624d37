/*
 * Renders one source bitmap offscreen through filters on a worker thread and hands each result to
 * an output listener as a new ARGB_8888 bitmap. start launches run on a new thread and blocks
 * until run has brought up the filter chain, using the signaled flag under lock as a one-shot
 * latch. run signals again when it finishes or fails, and stop and waitForFinish wait for that
 * signal. With a filter list, run draws and emits one frame per filter; with linked filters set by
 * setBitmapLinkFilters, it adds them all and draws once. Pixels come back through a PixelReader or
 * glReadPixels, as DeviceSupport chooses.
 */
package com.lansosdk.box;

import android.content.Context;
import android.graphics.Bitmap;

import com.lansosdk.LanSongFilter.LayerFilter;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;

public class BitmapGetFilters implements Runnable {
    private final Object lock = new Object();
    /**
     * One-shot latch flag: signal sets it and waitSignal waits for it and clears it, so each
     * signal releases one wait.
     */
    private volatile boolean signaled = false;
    private Bitmap sourceBitmap;
    private ArrayList linkedFilters;
    private FilterChain filterChain;
    private int width, height;
    private ArrayList filters;
    private IntBuffer pixelBuffer;
    private float rotation = 0.0f;
    private onGetFiltersOutFrameListener outFrameListener = null;
    private onGetFiltersCompletedListener completedListener = null;
    /**
     * Becomes true only after run has started the filter chain; start returns it.
     */
    private boolean started = false;
    /**
     * Cleared by stop to end the per-filter loop early, and by run when it ends.
     */
    private volatile boolean running = false;
    private PixelReader readback = null;

    /**
     * sourceBitmap must be non-null; its size is the output size unless setScaleWH changes it.
     */
    public BitmapGetFilters(Context context, Bitmap sourceBitmap, ArrayList filters) {
        this.running = false;
        this.width = sourceBitmap.getWidth();
        this.height = sourceBitmap.getHeight();

        this.sourceBitmap = sourceBitmap;
        this.filters = filters;
    }

    /**
     * Loops on the flag so that a spurious wakeup cannot return early; interrupts are swallowed
     * and the wait continues.
     */
    private void waitSignal() {
        synchronized (this.lock) {
            while (!this.signaled) {
                try {
                    this.lock.wait();
                } catch (InterruptedException e) {
                }
            }
            this.signaled = false;
        }
    }

    private void signal() {
        synchronized (this.lock) {
            this.signaled = true;
            this.lock.notify();
        }
    }



    /**
     * The int buffer holds width*height RGBA pixels; its position is reset before the read and
     * again before the copy, so both start at the first pixel.
     */
    private void emitFrameFromGl() {
        if (this.pixelBuffer != null && this.outFrameListener != null) {
            ((Buffer) this.pixelBuffer).position(0);
            // 6408 = GL_RGBA, 5121 = GL_UNSIGNED_BYTE
            GlUtils.glReadPixels(0, 0, this.width, this.height, 6408, 5121,
                    this.pixelBuffer);

            final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            ((Buffer) this.pixelBuffer).position(0);

            bitmap.copyPixelsFromBuffer(this.pixelBuffer);
            this.outFrameListener.onOutFrame(this, bitmap);
        }
    }
    /**
     * A null buffer from the reader emits nothing for that call.
     */
    private void emitFrameFromReadback() {
        if (this.outFrameListener != null) {

            ByteBuffer buffer = this.readback.read();
            if (buffer != null) {
                final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                ((Buffer) buffer).rewind();
                bitmap.copyPixelsFromBuffer(buffer);
                this.outFrameListener.onOutFrame(this, bitmap);
            }
        }
    }
    public boolean isRunning() {
        return this.running;
    }

    public void release() {
        stop();
    }

    @Override
    public void run() {
        BitmapLayer layer = null;
        try {
            // Sizes are aligned first and then swapped for 90 or 270 degrees, e.g. an aligned
            // 640x360 rotated by 90 becomes 360x640.
            this.width = CodecUtils.align(this.width);
            this.height = CodecUtils.align(this.height);

            if (this.rotation == 90.0f || this.rotation == 270.0f) {
                int sw = this.width;
                this.width = this.height;
                this.height = sw;
            }

            this.filterChain = new FilterChain();
            this.filterChain.init(this.width, this.height);
            this.filterChain.start();

            // start stays blocked until this signal, so started must be true before it fires.
            this.started = true;
            this.running = true;
            signal();


            OffscreenContext.init(this.width, this.height);
            OffscreenContext.start();
            this.readback = new PixelReader(this.width, this.height);
            this.pixelBuffer = IntBuffer.allocate(this.width * this.height);

            // The layer is prepared and scaled to the full output size directly, so no frame wait
            // is involved.
            layer = new BitmapLayer(this.sourceBitmap, this.width, this.height, null,
                    DrawPadUpdateMode.AUTO_FLUSH);
            layer.prepareTexture();
            layer.setScaledValue(this.width, this.height);

            layer.setRotate(this.rotation);

            if (this.filters != null) {
                // Each pass calls addFilter on the same layer with the next filter, then draws and
                // emits one bitmap. stop ends the loop between passes, and a failed beginFrame
                // ends it too.
                for (int i = 0; i < this.filters.size() && this.running; ++i) {
                    layer.addFilter((LayerFilter) this.filters.get(i));

                    if (!LayerShader.beginFrame(0.0f, 0.0f, 0.0f, 0.0f, 4)) {
                        break;
                    }

                    layer.updateTexture();
                    layer.onResume();
                    layer.drawFrame();
                    LayerShader.endFrame();
                    if(DeviceSupport.usePixelReader()){
                        emitFrameFromReadback();
                    }else{
                        emitFrameFromGl();
                    }

                }
                // With PixelReader one more read is emitted after the loop, so the listener can
                // receive one bitmap more than there are filters.
                if(DeviceSupport.usePixelReader()){
                    emitFrameFromReadback();
                }
            } else if (this.linkedFilters != null) {
                layer.addFilters(this.linkedFilters);
                if (LayerShader.beginFrame(0.0f, 0.0f, 0.0f, 0.0f, 4)) {

                    layer.updateTexture();
                    layer.onResume();
                    layer.drawFrame();
                    LayerShader.endFrame();

                    if(DeviceSupport.usePixelReader()){
                        emitFrameFromReadback();
                    }else{
                        emitFrameFromGl();
                    }

                    if(DeviceSupport.usePixelReader()){
                        emitFrameFromReadback();
                    }
                }
            }

            // Order: clear running, release the layer and chain, report completion, then signal,
            // so a waiting stop or waitForFinish returns only after the completion callback.
            this.running = false;
            layer.releaseResources();

            if (this.filterChain != null) {
                this.filterChain.release();
                this.filterChain = null;
            }
            if (this.completedListener != null) {
                this.completedListener.onCompleted(this);
            }
            signal();
        } catch (Exception e) {
            this.running = false;
            signal();
            e.printStackTrace();
            LSOLog.e("BitmapGetFilters run is error!!!", e);
            if (layer != null) {
                layer.releaseResources();
            }
            if (this.filterChain != null) {
                this.filterChain.release();
                this.filterChain = null;
            }
        }

    }

    /**
     * Clearing filters makes run take the linked branch.
     */
    public void setBitmapLinkFilters(ArrayList lianjiefilters) {
        this.linkedFilters = lianjiefilters;
        this.filters = null;
    }

    public void setDrawpadOutFrameListener(onGetFiltersOutFrameListener listener) {
        this.outFrameListener = listener;
    }

    public void setGetFiltersCompletedListener(
            onGetFiltersCompletedListener listener) {
        this.completedListener = listener;
    }

    public void setRorate(float rorate) {
        this.rotation = rorate;
    }

    /**
     * Ignored while running or for non-positive sizes; run still aligns the values it is given.
     */
    public void setScaleWH(int w, int h) {
        if (w > 0 && h > 0 && !this.running) {
            this.width = w;
            this.height = h;
        }
    }

    /**
     * Does nothing without an output listener or while running, and then returns the current
     * started value, which is false if run never started.
     */
    public boolean start() {
        if (!this.running && this.outFrameListener != null) {
            synchronized (this.lock) {
                this.signaled = false;
            }
            new Thread(this).start();
            waitSignal();
        }

        return this.started;
    }

    /**
     * Waits for run's final signal only while run is marked running; otherwise it returns at once.
     */
    public void stop() {
        if (this.running) {
            this.running = false;
            waitSignal();
        }
        this.running = false;
    }

    /**
     * Blocks until run signals completion, then calls stop, which finds running false and returns.
     */
    public void waitForFinish() {
        if (this.running) {
            waitSignal();
        }
        stop();
    }
}
