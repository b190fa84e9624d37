/*
 * Builds, at construction, one fixed-size square swatch per entry of COLORS in a horizontally
 * scrolling row, and each tap passes that swatch's string to whatever callback is set at that
 * moment.
 */
package com.dalmeren.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/** A row of colour swatches; a tap hands the colour ("#RRGGBB") to the callback. */
public class TextColorView extends HorizontalScrollView {
    /**
     * Array order is the order shown on screen. Each entry must be parseable by Color.parseColor,
     * or construction throws.
     */
    private static final String[] COLORS = {"#FFFFFF", "#000000", "#FB2740", "#FF5757", "#FF7E14", "#E4A32D",
            "#FFEB3B", "#26C063", "#2CE6F7", "#4ABDDE", "#7270FF", "#8A48FF", "#CECECE", "#8E0000", "#0C617E"};

    private OnColorSelectListener callback;

    public TextColorView(Context context) {
        super(context);
        LinearLayout row = new LinearLayout(context);
        // 36 dp in pixels. For example, density 2 gives 72 px swatches with 12 px margins on every
        // side.
        int size = (int) (36 * context.getResources().getDisplayMetrics().density);
        for (final String color : COLORS) {
            View swatch = new View(context);
            swatch.setBackgroundColor(Color.parseColor(color));
            swatch.setOnClickListener(v -> {
                // With no callback set, taps do nothing.
                if (callback != null) {
                    callback.onColorSelected(color);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 6, size / 6, size / 6, size / 6);
            row.addView(swatch, params);
        }
        addView(row);
    }

    public void setCallback(OnColorSelectListener callback) {
        this.callback = callback;
    }

    public interface OnColorSelectListener {
        void onColorSelected(String color);
    }
}
