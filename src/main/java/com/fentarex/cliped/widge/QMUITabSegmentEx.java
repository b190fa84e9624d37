/*
 * Extends QMUITabSegment with two optional overrides. One is a pixel text size for the selected
 * tab, applied after the base styling. The other is a fixed indicator width used in place of the
 * content width. A value of 0 or less keeps the base behaviour.
 */
package com.fentarex.cliped.widge;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITabSegment;

/**
 * A tab segment whose selected tab has its own text size, and whose indicator can have a fixed width.
 */
public class QMUITabSegmentEx extends QMUITabSegment {
    private int indicatorFixedWidth;
    private int selectedTextSize;

    public QMUITabSegmentEx(Context context) {
        super(context);
    }

    public QMUITabSegmentEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicatorFixedWidth(int width) {
        indicatorFixedWidth = width;
        // Unlike setSelectedTextSize, this requests a redraw at once.
        invalidate();
    }

    public void setSelectedTextSize(int size) {
        selectedTextSize = size;
    }

    @Override
    protected void styleTab(TextView tab, boolean selected) {
        super.styleTab(tab, selected);
        if (selected && selectedTextSize > 0) {
            // The size is taken in pixels, not sp.
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
        }
    }

    @Override
    protected int indicatorWidth(int contentWidth) {
        return indicatorFixedWidth > 0 ? indicatorFixedWidth : contentWidth;
    }
}
