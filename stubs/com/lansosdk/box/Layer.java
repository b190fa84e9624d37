// Stand-in for the LanSong video SDK (not served): com.lansosdk.box.Layer, the base of the pad's
// layers. Plain position/size fields; the GL drawing hooks are no-ops (no renderer is rebuilt).
package com.lansosdk.box;

import com.lansosdk.LanSongFilter.LayerFilter;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

public abstract class Layer {

    protected MatrixTransform transform;
    protected FloatBuffer vertices;
    protected int viewWidth;
    protected int viewHeight;
    protected int layerWidth;
    protected int layerHeight;
    protected long presentationTime;

    private float positionX;
    private float positionY;
    private float scaleWidth = -1f;
    private float scaleHeight = -1f;
    private float rotate;
    private int texture = -1;
    private boolean running;
    private final List<LayerFilter> filters = new ArrayList<>();

    protected Layer() {
    }

    protected Layer(int width, int height, LayerFilter mainFilter, DrawPadUpdateMode mode) {
        viewWidth = width;
        viewHeight = height;
        if (mainFilter != null) {
            filters.add(mainFilter);
        }
    }

    protected int prepareTexture() {
        running = true;
        return 0;
    }

    protected void releaseResources() {
        running = false;
        texture = -1;
    }

    protected boolean waitForFrame() {
        return false;
    }

    protected void updateTexture() {
    }

    protected void drawFrame() {
    }

    protected boolean supportsBlend() {
        return false;
    }

    protected boolean supportsFlush() {
        return false;
    }

    protected void onStart() {
        running = true;
    }

    protected void onPause() {
        running = false;
    }

    protected void onResume() {
        running = true;
    }

    protected void onStop() {
        running = false;
    }

    /** Centres the layer on the pad when the view size is known. */
    protected void refreshLayout() {
        if (positionX == 0f && positionY == 0f) {
            positionX = viewWidth / 2f;
            positionY = viewHeight / 2f;
        }
    }

    protected void bindTexture(int textureId) {
        texture = textureId;
    }

    protected int currentTexture() {
        return texture;
    }

    protected boolean isReady() {
        return running;
    }

    protected boolean usesMainTexture() {
        return true;
    }

    protected boolean isMainReady() {
        return texture != -1;
    }

    protected boolean isFallbackReady() {
        return texture != -1;
    }

    public void setPosition(float x, float y) {
        positionX = x;
        positionY = y;
        if (transform != null) {
            transform.setCenter(x, y);
        }
    }

    public float getPositionX() {
        return positionX;
    }

    public float getPositionY() {
        return positionY;
    }

    public int getLayerWidth() {
        return layerWidth;
    }

    public int getLayerHeight() {
        return layerHeight;
    }

    /** Sets the drawn size in pad pixels. */
    public void setScaledValue(float width, float height) {
        scaleWidth = width;
        scaleHeight = height;
        if (transform != null) {
            transform.setScale(width, height);
        }
    }

    public void setScale(float scale) {
        setScaledValue(layerWidth * scale, layerHeight * scale);
    }

    public void setScale(float x, float y) {
        setScaledValue(layerWidth * x, layerHeight * y);
    }

    /** The drawn width; the layer width until a scale is set. */
    public float getScaleWidth() {
        return scaleWidth < 0 ? layerWidth : scaleWidth;
    }

    public float getScaleHeight() {
        return scaleHeight < 0 ? layerHeight : scaleHeight;
    }

    public void setRotate(float angle) {
        rotate = angle;
    }

    /** The layer draws through this filter, in place of the earlier ones (one pass per filter). */
    public void addFilter(LayerFilter filter) {
        filters.clear();
        if (filter != null) {
            filters.add(filter);
        }
    }

    /** The layer draws through these filters, linked in one pass. */
    public void addFilters(ArrayList list) {
        filters.clear();
        if (list != null) {
            for (Object f : list) {
                filters.add((LayerFilter) f);
            }
        }
    }
}
