/*
 * Supplies a drawee scale type that scales the child uniformly to fit entirely inside the parent
 * rectangle and centers it there.
 */
package com.fentarex.cliped.basic.view;

import android.graphics.Matrix;
import android.graphics.Rect;

import com.facebook.drawee.drawable.ScalingUtils;

/**
 * 等比缩放图片使其完整放入父区域，并居中显示
 */
public class FitCenterScaleType implements ScalingUtils.ScaleType {

    @Override
    public Matrix getTransform(Matrix outTransform, Rect parentRect, int childWidth, int childHeight, float focusX, float focusY) {
        float horScale = parentRect.width() / (float) childWidth;
        float verScale = parentRect.height() / (float) childHeight;
        float derta;
        // Taking the smaller ratio keeps both sides inside; a 200x100 parent and 100x100 child
        // give ratios 2 and 1, so derta is 1 and the offset is (50, 0).
        derta = Math.min(horScale, verScale);
        float childX = parentRect.left + (parentRect.width() - childWidth * derta) * 0.5f;
        float childY = parentRect.top + (parentRect.height() - childHeight * derta) * 0.5f;
        outTransform.setScale(derta, derta);
        outTransform.postTranslate((int) (childX+0.5f), (int) (childY+0.5f));
        return outTransform;
    }
}
