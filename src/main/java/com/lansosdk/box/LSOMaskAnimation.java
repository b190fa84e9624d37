/*
 * Plays a list of bitmaps as a time-driven mask over an input texture. renderFrame picks a bitmap
 * for the current time, hands it to a MaskBitmapFilter, and draws through a MaskRenderer; it
 * returns the renderer's texture, or the input texture unchanged when the list is empty or the
 * time is out of range. setSize must come before the first in-range frame, because the renderer is
 * built then with those sizes. release frees the renderer, so the next in-range frame builds a new
 * one.
 */
package com.lansosdk.box;

import android.graphics.Bitmap;

import com.lansosdk.LanSongFilter.MaskBitmapFilter;

import java.util.List;

public class LSOMaskAnimation extends LSOAnimation {

    /**
     * Raw list; every item is cast to Bitmap when used.
     */
    private List bitmaps = null;
    private MaskRenderer maskRenderer = null;
    private MaskBitmapFilter maskFilter = null;

    private int maskWidth;
    private int maskHeight;

    /**
     * Highest valid index, passed with the computed index to CodecUtils.limitIndex.
     */
    private int lastIndex;
    /**
     * Once the last bitmap is reached this stays true, pinning later frames to it until release
     * resets it.
     */
    private boolean finished = false;

    public LSOMaskAnimation(List bmpList, long durationUs) {

        if (bmpList != null && bmpList.size() > 0) {
            bitmaps = bmpList;
            this.durationUs = durationUs;
            lastIndex = bitmaps.size() - 1;
        } else {
            bitmaps = null;
            LSOLog.e("LSOMaskAnimation create error.");
        }
    }

    @Override
    final protected int getAnimationType() {
        return 1;
    }

    final protected int renderFrame(long currentUs, int inputTextureId) {

        if (bitmaps == null || bitmaps.size() == 0) {
            LSOLog.e("LSOMaskAnimation  ERROR  bitmap list size()==0");
            return inputTextureId;
        }
        if (!isInRange(currentUs)) {
            return inputTextureId;
        }

        // The first in-range call only builds the filter and renderer, and shows bitmap 0; picking
        // by time starts on the next call.
        if (maskRenderer == null) {
            maskFilter = new MaskBitmapFilter();
            maskFilter.setBitmap((Bitmap) bitmaps.get(0), false);

            maskRenderer = new MaskRenderer(maskWidth, maskHeight, maskWidth, maskHeight);
            maskRenderer.setFilter(maskFilter);
        } else {

            int currentIndex = 0;
            // 接近结尾的最后40ms内直接使用最后一张图片
            if (finished || currentUs > startTimeUs + durationUs - 40000L) {
                finished = true;
                currentIndex = bitmaps.size() - 1;
            } else {
                float percent = (float) (currentUs - startTimeUs) / (float) durationUs;
                if (percent > 0.99) {
                    percent = 1.0f;
                }
                // A percent of 1.0 gives an index equal to the list size, which is why the index
                // goes through limitIndex before use.
                currentIndex = (int) (percent * bitmaps.size());
                if (currentIndex == bitmaps.size() - 1) {
                    finished = true;
                } else {
                    finished = false;
                }
            }
            int currentIndexNeg = CodecUtils.limitIndex(currentIndex, lastIndex);
            maskFilter.setBitmap((Bitmap) bitmaps.get(currentIndexNeg), false);
        }
        maskRenderer.draw(inputTextureId);
        return maskRenderer.getTextureId();
    }

    protected final void setSize(int width, int height) {
        maskWidth = width;
        maskHeight = height;
    }

    @Override
    protected final void release() {
        // Clearing finished lets a replay walk the list from the start again.
        finished = false;
        if (maskRenderer != null) {
            maskRenderer.release();
            maskRenderer = null;
        }
    }

}
