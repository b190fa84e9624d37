/*
 * An image view that, after drawing its image, paints a red badge in the top-right corner when
 * show is on. A positive num gives a circle with the count in white, and zero or a negative num
 * gives a small dot.
 */
package com.fentarex.cliped.widge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class NumImageView extends AppCompatImageView {
    private int num = 0;

    private boolean show = false;

    public NumImageView(Context context) {
        super(context);
    }

    public NumImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public  void setNum(int num){
        this.num= num;
        invalidate();
    }

    /**
     * Unlike setNum this does not invalidate, so the change only appears at the next redraw.
     */
    public void setShow(boolean show) {
        this.show = show;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (show) {
            if (num > 0) {
                float textSize;
                // The division is done on ints before becoming a float, so a width of 100 gives a
                // radius of 16, not 16.67.
                float r = getWidth() / 6;
                if (num < 10) {
                    // A single digit gets text 5 px larger; with radius 16 that is 21 for "5" and
                    // 16 for "42".
                    textSize = r + 5;
                } else {
                    textSize = r;
                }
                int marginRight = getPaddingRight();
                int marginTop = getPaddingTop();
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setColor(Color.RED);
                paint.setStyle(Paint.Style.FILL);
                // The centre is inset by half the right and top padding and by one radius from
                // those edges.
                canvas.drawCircle(getWidth() - r - marginRight / 2, marginTop / 2 + r, r, paint); // 小圆

                paint.setColor(Color.WHITE);
                paint.setTextSize(textSize);
                // Counts above 99 show an ellipsis, and the text is shifted left by a quarter of
                // its size for one digit or by half for more, with the baseline a third of the
                // size below the centre.
                canvas.drawText(num <= 99 ? num + "" : "…", num < 10 ? getWidth() - r - textSize / 4.0f - marginRight / 2 : getWidth() - r - textSize / 2.0f - marginRight / 2, marginTop / 2 + r + textSize / 3, paint); // 绘制文字
            } else {
                // The dot is much smaller, for example radius 6 on a 96 px wide view.
                float r = getWidth() / 16;
                int marginRight = getPaddingRight();
                int marginTop = getPaddingTop();
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setColor(Color.RED);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(getWidth() - r - marginRight / 2, marginTop / 2 + r, r, paint); // 小圆
            }
        }

    }
}
