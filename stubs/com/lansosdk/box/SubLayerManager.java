// Stand-in for the LanSong video SDK (not served): the sub-layers of a BitmapLayer (a plain list; nothing is
// drawn).
package com.lansosdk.box;

import java.util.ArrayList;
import java.util.List;

final class SubLayerManager {
    private final List<SubLayer> layers = new ArrayList<>();
    private final int viewWidth, viewHeight, maxCount;
    private int width, height;

    SubLayerManager(int viewWidth, int viewHeight, int maxCount) {
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.maxCount = maxCount;
    }

    void setSize(int w, int h) {
        width = w;
        height = h;
    }

    SubLayer createSubLayer() {
        return createSubLayer(true);
    }

    /** Null once maxCount sub-layers exist. */
    synchronized SubLayer createSubLayer(boolean drawAfterMainLayer) {
        if (layers.size() >= maxCount) {
            return null;
        }
        SubLayer layer = new SubLayer(width, height);
        layers.add(layer);
        return layer;
    }

    synchronized void updateTexture(int textureId, int filteredTextureId) {
        for (SubLayer l : layers) {
            l.bindTexture(filteredTextureId);
        }
    }

    void draw() {
    }

    synchronized void pause() {
        for (SubLayer l : layers) {
            l.onPause();
        }
    }

    synchronized void resume() {
        for (SubLayer l : layers) {
            l.onResume();
        }
    }

    synchronized void stop() {
        for (SubLayer l : layers) {
            l.onStop();
        }
    }

    synchronized void remove(SubLayer layer) {
        layers.remove(layer);
    }

    synchronized void removeAll() {
        layers.clear();
    }

    synchronized void release() {
        for (SubLayer l : layers) {
            l.releaseResources();
        }
        layers.clear();
    }
}
