/*
 * Draws text with a coloured stroke behind it by keeping a second, unattached TextView whose paint
 * strokes instead of fills. Every size, padding, position, scroll, text and typeface change on
 * this view is copied to that twin, and onDraw paints the twin before the normal text. A global
 * layout listener copies the layout params on each layout pass. setTextStyle applies a style model
 * with fallbacks for empty fields.
 */
package com.fentarex.cliped.widge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.fentarex.cliped.mvp.model.AddTestResultMode;

import util.log.Logger;

//描边 文字 投影
public class OutlineTextView extends AppCompatTextView implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Every constructor creates this view but never adds it to a parent, so it is measured, laid
     * out and drawn only through this view's own callbacks.
     */
    private TextView outlineView = null;

    public OutlineTextView(Context context) {
        super(context);
        outlineView = new TextView(context);
        registerLayoutListener();
    }

    public OutlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        outlineView = new TextView(context, attrs);
        registerLayoutListener();
    }

    public OutlineTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        outlineView = new TextView(context, attrs, defStyle);
        registerLayoutListener();
    }

    /**
     * 注册全局布局监听
     */
    private void registerLayoutListener() {
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps the listener from being registered twice, since the constructor has
        // already added it once.
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        registerLayoutListener();
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        super.onDetachedFromWindow();
    }

    /**
     * 设置轮廓宽度,轮廓颜色
     *
     * @param strokeColor （轮廓颜色）
     * @param strokeWidth （轮廓宽度）
     */
    public void setOutline(int strokeColor, int strokeWidth) {
        // The stroke width is in pixels; setOutline(0, 0) gives a transparent colour and zero
        // width, so the outline is still drawn but cannot be seen.
        TextPaint tp = outlineView.getPaint();
        tp.setStrokeWidth(strokeWidth);
        tp.setStyle(Paint.Style.STROKE);
        outlineView.setTextColor(strokeColor);
        // The gravity is copied only at this moment, and later setGravity calls are not mirrored.
        outlineView.setGravity(getGravity());
        invalidate();
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        outlineView.setPadding(left, top, right, bottom);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        outlineView.setLayoutParams(params);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The twin is measured with the same specs so that its text wraps exactly like the filled
        // text.
        outlineView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        outlineView.layout(left, top, right, bottom);
    }

    @SuppressLint("NewApi")
    @Override
    public void setX(float x) {
        super.setX(x);
        outlineView.setX(x);
    }

    @SuppressLint("NewApi")
    @Override
    public void setY(float y) {
        super.setY(y);
        outlineView.setY(y);
    }

    @Override
    public void scrollBy(int x, int y) {
        super.scrollBy(x, y);
        outlineView.scrollBy(x, y);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
        outlineView.scrollTo(x, y);
    }

    /**
     * 设置新文字
     *
     * @param text
     */
    public void setText1(final String text) {
        // Both views are set explicitly, and requestLayout follows because new text may change the
        // size.
        super.setText(text);
        final TextView view = this.outlineView;
        view.setText(text);
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Painting the outline first lets the filled glyphs cover the inner half of the stroke.
        outlineView.draw(canvas);
        super.onDraw(canvas);
    }

    /**
     * 描边和文字使用同一字号
     *
     * @param size
     */
    @Override
    public void setTextSize(float size) {
        outlineView.setTextSize(size);
        super.setTextSize(size);
        invalidate();
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // TextView's constructor sets text during super(...), before the twin exists, so this
        // callback runs once with a null twin and has to return.
        if (outlineView == null) return;
        Logger.e("onTextChanged");
        outlineView.setText(getText());
        invalidate();
    }

    /**
     * 更新字体样式
     *
     * @param fontPath
     */
    public void setFont(String fontPath) {
        // Null falls back to the typeface of a fresh TextPaint, meaning the platform default; this
        // branch returns without calling invalidate.
        if (fontPath == null) {
            TextPaint textPaint = new TextPaint();
            Typeface typeface = textPaint.getTypeface();
            setTypeface(typeface);
            outlineView.setTypeface(typeface);
            return;
        }
        Typeface typeface = Typeface.createFromFile(fontPath);
        setTypeface(typeface);
        outlineView.setTypeface(typeface);
        invalidate();
    }

    @Override
    public void onGlobalLayout() {
        // The current params are copied on every layout pass, so any params changed without
        // setLayoutParams still reach the twin.
        outlineView.setLayoutParams(getLayoutParams());
        invalidate();
    }

    public void setTextStyle(AddTestResultMode addTestResultMode) {
        if (addTestResultMode != null){
            // An empty font, shadow colour or text colour falls back to the default typeface, an
            // invisible outline, or white.
            if (!TextUtils.isEmpty(addTestResultMode.getFont())){
                setFont(addTestResultMode.getFont());
            }else {
                setFont(null);
            }
            if (!TextUtils.isEmpty(addTestResultMode.getShadowColor())){
                // The shadow colour and width drive the stroke; Color.parseColor throws
                // IllegalArgumentException on a string it cannot parse.
                setOutline(Color.parseColor(addTestResultMode.getShadowColor()), addTestResultMode.getShadowWidth());
            }else {
                setOutline(0,0);
            }
            if (!TextUtils.isEmpty(addTestResultMode.getTextColor())){
                setTextColor(Color.parseColor(addTestResultMode.getTextColor()));
            }else {
                setTextColor(Color.WHITE);
            }
            // A font size of 0 falls back to 15sp.
            if (addTestResultMode.getFontSize() != 0){
                setTextSize(addTestResultMode.getFontSize());
            }else {
                setTextSize(15);
            }
            setText1(addTestResultMode.getText());
        }else {
            // A null model resets everything to the defaults and clears the text.
            setFont(null);
            setOutline(0,0);
            setTextColor(Color.WHITE);
            setTextSize(15);
            setText1("");
        }

    }

}
