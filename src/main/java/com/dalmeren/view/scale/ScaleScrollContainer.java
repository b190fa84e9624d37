/*
 * Holds the scale's measurements and text style for subclasses, converted from dp and sp to pixels
 * once in the constructor.
 */
package com.dalmeren.view.scale;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;

/** Base of the scrolling scale: the scale's look and where the children are laid out. */
public abstract class ScaleScrollContainer extends ViewGroup {
    protected int layoutTop;
    protected int indicatorHeight;
    protected int scaleWidth;
    protected int scaleMaxHeight;
    protected float textSize;
    protected int textColor = Color.WHITE;

    public ScaleScrollContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        // The widths and heights are in dp. For example, density 2 gives a 20 px scale width, a 40
        // px maximum scale height and a 72 px indicator height.
        scaleWidth = (int) (10 * density);
        scaleMaxHeight = (int) (20 * density);
        indicatorHeight = (int) (36 * density);
        // scaledDensity makes the label size follow the user's font-size setting as well as the
        // screen density.
        textSize = 10 * context.getResources().getDisplayMetrics().scaledDensity;
    }
}
