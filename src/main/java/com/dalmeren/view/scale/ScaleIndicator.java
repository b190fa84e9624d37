/*
 * Draws one vertical line through the horizontal centre, the full height of the view, in a fixed
 * yellow.
 */
package com.dalmeren.view.scale;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/** The line marking the scale's current value, in the middle of the scale. */
public class ScaleIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ScaleIndicator(Context context) {
        super(context);
        paint.setColor(Color.parseColor("#FFD765"));
        // A 3 dp stroke; for example, density 3 makes it 9 px wide.
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawLine(getWidth() / 2f, 0, getWidth() / 2f, getHeight(), paint);
    }
}
