/*
 * Draws a rounded rectangle or a circle with a drop shadow behind it, filled with a solid color or
 * a horizontal gradient. create() returns a new instance that is configured through chained
 * setters. The shadow setters push their values into the shadow Paint at once, while fill, shape
 * and radius are read at draw time. onBoundsChange insets the drawing rect to leave room for the
 * shadow, and draw paints the shadow shape first and the fill on top of it. applyTo installs the
 * drawable as a view background on a software layer.
 */
package com.fentarex.cliped.widge;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

public class ShadowGradientDrawable extends Drawable {

    public static final int SHAPE_RECTANGLE = 0x1;
    public static final int SHAPE_OVAL = 0x2;

    /**
     * Each corner flag occupies its own hex digit, so flags combine with |. CORNER_ALL is all four
     * of them together.
     */
    public static final int CORNER_ALL = 0x1111;

    public static final int CORNER_LEFT_TOP = 0x1;
    public static final int CORNER_LEFT_BOTTOM = 0x1 << 4;
    public static final int CORNER_RIGHT_TOP = 0x1 << 8;
    public static final int CORNER_RIGHT_BOTTOM = 0x1 << 12;

    private int corners = CORNER_ALL;
    private int shape = SHAPE_RECTANGLE;
    private int radius = 0;

    /**
     * Default shadow: a translucent black color, radius 18 and no offset.
     */
    private int shadowColor = Color.parseColor("#4d000000");
    private int shadowRadius = 18;
    private int shadowDx = 0;
    private int shadowDy = 0;

    private RectF bounds;
    private int[] colors;
    private Paint paint;

    /**
     * The shadow Paint's own color is transparent, so only its shadow layer shows.
     */
    private ShadowGradientDrawable() {
        colors = new int[1];
        colors[0] = Color.TRANSPARENT;

        paint = new Paint();
        paint.setColor(Color.TRANSPARENT);
        paint.setAntiAlias(true);
        paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
    }

    /**
     * Each call builds a fresh drawable and also stores it in the static instance field, replacing
     * the previous one.
     */
    public static ShadowGradientDrawable create() {
        instance = new ShadowGradientDrawable();
        return instance;
    }

    public ShadowGradientDrawable setShape(int shape) {
        this.shape = shape;
        return this;
    }

    public ShadowGradientDrawable setCorners(int corners) {
        this.corners = corners;
        return this;
    }

    public ShadowGradientDrawable setRadius(int radius) {
        this.radius = radius;
        return this;
    }

    public ShadowGradientDrawable setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        return this;
    }

    public ShadowGradientDrawable setShadowColorHex(String hex) {
        this.shadowColor = Color.parseColor(hex);
        paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        return this;
    }

    /**
     * Every shadow setter reapplies all four shadow values to the Paint. The insets in
     * onBoundsChange, however, are recomputed only on the next bounds change.
     */
    public ShadowGradientDrawable setShadowRadius(int shadowRadius) {
        this.shadowRadius = shadowRadius;
        paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        return this;
    }

    public ShadowGradientDrawable setShadowDx(int shadowDx) {
        this.shadowDx = shadowDx;
        paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        return this;
    }

    public ShadowGradientDrawable setShadowDy(int shadowDy) {
        this.shadowDy = shadowDy;
        paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        return this;
    }

    /**
     * Only the first slot is overwritten. After setGradientColors with two colors, this call
     * changes the gradient's start color and the drawable still draws a gradient.
     */
    public ShadowGradientDrawable setSolidColor(int solidColor) {
        colors[0] = solidColor;
        return this;
    }

    public ShadowGradientDrawable setSolidColorHex(String hex) {
        colors[0] = Color.parseColor(hex);
        return this;
    }

    /**
     * The array is kept by reference, not copied. One element draws a solid fill and two or more
     * draw a gradient; an empty array fails in LinearGradient, which needs at least two colors.
     */
    public ShadowGradientDrawable setGradientColors(int[] gradientColors) {
        this.colors = gradientColors;
        return this;
    }

    public ShadowGradientDrawable setGradientColorHexes(String[] colors) {
        int[] temp = new int[colors.length];
        for (int i = 0; i < temp.length; i++) {
            temp[i] = Color.parseColor(colors[i]);
        }
        this.colors = temp;
        return this;
    }

    /**
     * The alpha, like setAlpha itself, reaches only the shadow Paint; the fill Paint built in draw
     * does not receive it.
     */
    public ShadowGradientDrawable withAlpha(int alpha) {
        setAlpha(alpha);
        return this;
    }

    static ShadowGradientDrawable instance;

    @Override
    protected void onBoundsChange(@NonNull Rect bounds) {
        super.onBoundsChange(bounds);

        // A set flag insets its edge by the shadow radius adjusted by the offset, and a cleared
        // flag pushes that edge out by radius. The flags map to edges as follows: LEFT_TOP sets
        // the left edge, LEFT_BOTTOM the top, RIGHT_TOP the right and RIGHT_BOTTOM the bottom. For
        // example, bounds (0,0,100,50) with shadowRadius 18, dx 0, dy 4 and CORNER_ALL give the
        // rect (18,14,82,28).
        int stepLT = (corners & CORNER_LEFT_TOP) == CORNER_LEFT_TOP ? shadowRadius - shadowDx : -radius;
        int stepLB = (corners & CORNER_LEFT_BOTTOM) == CORNER_LEFT_BOTTOM ? shadowRadius - shadowDy : -radius;
        int stepRT = (corners & CORNER_RIGHT_TOP) == CORNER_RIGHT_TOP ? shadowRadius + shadowDx : -radius;
        int stepRB = (corners & CORNER_RIGHT_BOTTOM) == CORNER_RIGHT_BOTTOM ? shadowRadius + shadowDy : -radius;

        this.bounds = new RectF(bounds.left + stepLT,
                bounds.top + stepLB,
                bounds.right - stepRT,
                bounds.bottom - stepRB);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Paint gradient = new Paint();
        if (colors != null) {
            if (colors.length == 1) {
                gradient.setColor(colors[0]);
            } else {
                // The gradient runs left to right across the rect. Both points share one y value,
                // so the vertical position does not change the colors.
                gradient.setShader(new LinearGradient(bounds.left, bounds.height() / 2,
                        bounds.right, bounds.height() / 2,
                        colors, null, Shader.TileMode.CLAMP));
            }
        }
        gradient.setAntiAlias(true);

        // The shadow is drawn first and the fill second, with the same geometry. Any shape value
        // other than SHAPE_RECTANGLE draws a circle.
        if (shape == SHAPE_RECTANGLE) {
            canvas.drawRoundRect(bounds, radius, radius, paint);
            canvas.drawRoundRect(bounds, radius, radius, gradient);
        } else {
            // The circle's diameter is the shorter side; a 60 by 40 rect gives radius 20, centered
            // in the rect.
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), Math.min(bounds.width(), bounds.height()) / 2, paint);
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), Math.min(bounds.width(), bounds.height()) / 2, gradient);
        }
    }

    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    /**
     * Return the opacity/transparency of this Drawable.  The returned value is
     * one of the abstract format constants in
     * {@link android.graphics.PixelFormat}:
     * <ul>
     * <li> {@link android.graphics.PixelFormat#UNKNOWN} if the drawable is not sure,
     * which will cause less optimized rendering code to be created.
     * <li> {@link android.graphics.PixelFormat#TRANSLUCENT} if the drawable has any
     * pixels that are less than fully opaque.
     * <li> {@link android.graphics.PixelFormat#OPAQUE} if the drawable is fully
     * opaque, which will allow corresponding optimizations in the
     * rendering code.
     * </ul>
     */
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Before API 28, setShadowLayer on shapes is not drawn with hardware acceleration, so the view
     * is switched to a software layer before the background is set.
     */
    public static void applyTo(View view, Drawable drawable) {
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(view, drawable);
    }

    /**
     * Behaves like the static version, but returns without doing anything for a null view.
     */
    public void applyTo(View view) {
        if (view == null) {
            return;
        }
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(view, this);
    }
}
