/*
 * Maps the view's own bounds back through the inverse of its image matrix to get the visible
 * region in the drawable's pixel coordinates, clipped to the drawable.
 */
package com.dalmeren.func.util;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ViewRectUtil {

    /** The part of the image (in image pixels) that the view shows, after its zoom and pan. */
    public static Rect getDisplayRect(ImageView view) {
        Drawable drawable = view.getDrawable();
        if (drawable == null) {
            // With no drawable there is nothing to map, so the view's own size is returned.
            return new Rect(0, 0, view.getWidth(), view.getHeight());
        }
        RectF visible = new RectF(0, 0, view.getWidth(), view.getHeight());
        Matrix inverse = new Matrix();
        // If the matrix cannot be inverted, the rectangle stays in view coordinates.
        if (view.getImageMatrix().invert(inverse)) {
            inverse.mapRect(visible);
        }
        RectF image = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // If the visible area misses the image entirely, the whole image is returned instead.
        if (!visible.intersect(image)) {
            visible.set(image);
        }
        Rect rect = new Rect();
        visible.round(rect);
        return rect;
    }
}
