/*
 * A vertical ruler whose labels count down from the top. Each label has a red major line beside it
 * and three short white ticks before the next one, with 10 dp between ticks. All the geometry is
 * worked out again from the height on every draw.
 */
package com.fentarex.cliped.widge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class Ruler extends View {
    Paint textPaint = new Paint();
    private Paint linePaint;
    private float textWidth;
    private float lineStartX;
    private float lineEndX;
    private int tickLength;
    private int tickSpacing;

    public Ruler(Context context) {
        super(context);
        initView();
    }

    public Ruler(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public Ruler(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public int getSpace() {
        return tickSpacing;
    }


    public static int spToPx(Context context, float sp) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // Multiplies by the font scale factor, so the label size follows the user's font-size
        // setting, and rounds to the nearest pixel.
        return Math.round(sp * scale);
    }

    private void initView() {
        //尺子
        int mTextSize = spToPx(getContext(), 10);
        textPaint.setTextSize(mTextSize);
        textPaint.setColor(Color.WHITE);

        linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#FE2A4F"));
        linePaint.setAntiAlias(true);
        textPaint.setAntiAlias(true);
        tickLength = dpToPx(getContext(), 5);
        // One label step spans four of these spacings, giving 40 dp between numbered lines.
        tickSpacing = dpToPx(getContext(), 10);
    }

    /**
     * DisplayMetrics.density = dpi/160f = px / dp 如果要将某一尺寸单位转换成px那么只要乘以这个密度值
     *
     * @param context
     * @param dp
     * @return px （dp * density = px）
     */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        //+0.5是防止强转的精度丢失
        return (int) (dp * density + .5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // The first division is on ints: a height of 1000 px with a 30 px spacing gives 33, then
        // 33 / 4 = 8.25 rounds to 8 labels; a view shorter than two spacings gets 0 and draws
        // nothing.
        int maxCount = Math.round(getHeight() / tickSpacing / 4.0f);
        String string = String.valueOf(maxCount);
        // The top label has the most digits, so its width sets the label column, and the lines
        // start 4 dp to the right of it.
        textWidth = textPaint.measureText(string);
        lineStartX = textWidth + dpToPx(getContext(), 4);
        lineEndX = lineStartX + dpToPx(getContext(), 10);

        // The first line sits one label width down from the top.
        float startY = textWidth;
        String s;
        while (maxCount > 0) {
            s = String.valueOf(maxCount);
            canvas.drawLine(lineStartX, startY, lineEndX, startY, linePaint);
            //减去文字宽度的一半使数字居中
            canvas.drawText(s, textWidth / 2 - textPaint.measureText(s) / 2, textWidth / 3 + startY, textPaint);
            // The short ticks are drawn in white with the text paint and are skipped after label
            // 1, so the ruler ends on a labelled line.
            if (maxCount > 1) {
                canvas.drawLine(lineStartX, startY + tickSpacing * 1, lineStartX + tickLength, startY + tickSpacing * 1, textPaint);
                canvas.drawLine(lineStartX, startY + tickSpacing * 2, lineStartX + tickLength, startY + tickSpacing * 2, textPaint);
                canvas.drawLine(lineStartX, startY + tickSpacing * 3, lineStartX + tickLength, startY + tickSpacing * 3, textPaint);
            }
            // Each loop moves down four spacings and counts the label down by one.
            startY = startY + tickSpacing * 4;
            --maxCount;
        }
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Forces a redraw once attached, so the geometry is worked out again from the real height.
        invalidate();
    }


}
