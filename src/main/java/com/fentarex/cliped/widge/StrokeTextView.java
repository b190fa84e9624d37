/*
 * Draws text with an outline by keeping a second EditText, never attached to the view tree, that
 * paints the same text with a stroke style under the normal text. Changes to size, text, typeface,
 * layout params, measuring, layout, position and scrolling are each passed on to that shadow view
 * so the two stay in line. onDraw paints the shadow first, so the filled text is drawn over its
 * outline.
 */
package com.fentarex.cliped.widge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

import util.log.Logger;

public class StrokeTextView extends AppCompatEditText {

    private View.OnTouchListener touchListener;
    /**
     * Created after the super constructor, so super callbacks that run during construction, such
     * as onTextChanged, find it null.
     */
    private EditText shadowEditText = null;

    public StrokeTextView(Context context) {
        super(context);
        shadowEditText = new EditText(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadowEditText = new EditText(context, attrs);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        shadowEditText = new EditText(context, attrs, defStyle);
    }

    /**
     * Stroke width is in pixels. The color applies only to the shadow, and the gravity is copied
     * at the time of the call, so a later gravity change is not passed on.
     */
    public void setStroke(int color, int strokeWidth) {
        TextPaint tp = shadowEditText.getPaint();
        tp.setStrokeWidth(strokeWidth);
        tp.setStyle(Paint.Style.STROKE);
        shadowEditText.setTextColor(color);
        shadowEditText.setGravity(getGravity());
        invalidate();
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super.setLayoutParams(layoutParams);
        shadowEditText.setLayoutParams(layoutParams);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The shadow is measured with the same specs so its text wraps the same way as the visible
        // text.
        shadowEditText.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The shadow has no parent, so it has to be laid out by hand with the same bounds.
        shadowEditText.layout(left, top, right, bottom);
    }

    @Override
    public void setX(float x) {
        super.setX(x);
        shadowEditText.setX(x);
    }

    @Override
    public void setY(float y) {
        super.setY(y);
        shadowEditText.setY(y);
    }

    @Override
    public void scrollBy(int x, int y) {
        super.scrollBy(x, y);
        shadowEditText.scrollBy(x, y);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
        shadowEditText.scrollTo(x,y);
    }

    /**
     * requestLayout makes the view measure again, since new text can change its wrapped height.
     */
    public void setText1(String text){
        super.setText(text);
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing order matters: the stroked shadow goes first and the fill goes on top, which
        // leaves only the outer half of the stroke visible.
        shadowEditText.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public void setTextSize(float size) {
        // setTextSize(float) uses sp units for both views.
        shadowEditText.setTextSize(size);
        super.setTextSize(size);
        invalidate();
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // called from the super constructor before the shadow view exists
        if (shadowEditText == null){
            return;
        }
        // The whole text is copied on every change, so the shadow always shows the same content as
        // the visible text.
        shadowEditText.setText(getText());
        invalidate();
        Logger.e("onTextChanged ~");
    }

    public void setFont(String localPath){
        // Null restores the default typeface taken from a new TextPaint.
        if(localPath == null){
            Typeface typeface = new TextPaint().getTypeface();
            setTypeface(typeface);
            shadowEditText.setTypeface(typeface);
        }
        else {
            Typeface typeface = Typeface.createFromFile(localPath);
            setTypeface(typeface);
            shadowEditText.setTypeface(typeface);
            invalidate();
        }
    }
}
