/*
 * Lays text out as narrow columns placed left to right and reveals them over config.duration
 * frames, either character by character or by fading. The columns scroll left when they overflow
 * the width. ensureLayout first lays out each WrappedTextFrame ancestor reached through
 * parentFrame. It then splits this frame's text into columns that fit the drawable height and
 * places them after the ancestors' columns, using their summed contentHeight and scrollOffset.
 * draw shifts the next frame by the same scroll as this frame's columns, then paints this frame
 * through drawFrame and drawText.
 */
package app.anim.flip;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;

import app.anim.config.AnimConfig;
import app.data.TextAppender;
import app.video.render.MediaUtils;

public class WrappedTextFrame extends TextFrame // 拆分文案到多个画面内
{
    /**
     * One entry per column. It is built in ensureLayout or updateViewSize and is null until then.
     */
    public ArrayList<Line> lines;
    public LinearInterpolator interpolator;
    public float lineSpacing;

    /**
     * The total horizontal extent of this frame's columns; each column adds lineWidth +
     * lineSpacing.
     */
    public float contentHeight = 0f;
    /**
     * The sum of contentHeight over the WrappedTextFrame ancestors, which is how far right this
     * frame's first column starts before scrolling.
     */
    public float contentSpan = 0f;
    public float scrollOffset = 0f;  // 向左滚动了多少距离

    public AnimConfig config;
    /**
     * The width given to each column's StaticLayout, so the text wraps within one column.
     */
    public float lineWidth;
    /**
     * The font height from ascent to descent, used to estimate how many rows fit.
     */
    public float lineHeight;


    public WrappedTextFrame(ChainedDrawable sourceFrame, AnimConfig config)
    {
        super(sourceFrame, config.textStyle);
        this.config = config;

        this.alignment = ALIGN_RIGHT;

        // frameInfo takes config.delay and config.duration. This sets the drawFrame window and
        // makes drawText's progress reach 1 on the last animated frame. The margins below are
        // 600-unit reference values.
        this.frameInfo.delay = config.delay;
        this.frameInfo.width = config.duration;
        this.topMargin = 100;
        this.bottomMargin = 60;
        this.leftMargin = 60;
        this.rightMargin = 60;

        interpolator = new LinearInterpolator();


        // hasBorder turns on the stroke pass in drawText.
        if (this.config.textStyle.getBorderWidth() > 0)
        {
            hasBorder = true;
            Color.parseColor(this.config.textStyle.getBorderColor());
        }

    }

    @Override
    public void updateViewSize(Canvas canvas)
    {
        // Same column layout as ensureLayout, but without the layoutDone guard and without laying
        // out ancestors first. The ancestors' contentHeight and scrollOffset must therefore be
        // final before this runs.
        super.updateViewSize(canvas);

        //计算一行多宽
        lineSpacing = scaleWidth(10);
        // Replaces the size just set by super.updateViewSize.
        paint.setTextSize(MediaUtils.scaleByHeight(140, viewWidth));
        lineWidth = paint.measureText("");
        Paint.FontMetrics fm = paint.getFontMetrics();
        lineHeight = fm.descent - fm.ascent;


        lines = new ArrayList<>();
        String sampleString = "";

        // The drawable height excludes the scaled top and bottom margins. repeatCount is how many
        // lineHeight rows fit in it, and it serves as the starting character count per column.
        // Example: drawableHeight 1000 and lineHeight 120 give 8.
        float drawableHeight = viewHeight - scaleHeight(topMargin) - scaleHeight(bottomMargin);
        //最多多少行
        int repeatCount = (int)(drawableHeight / lineHeight);
        for (int i = 0; i < repeatCount; i++)
        {
            sampleString = TextAppender.append(sampleString, "");
        }
        paint.measureText(sampleString);

        //一行多少个字

        String[] paragraphs = textData.getText().split("\n");
        ArrayList<String> allLines = new ArrayList<>();
        for (int i = 0; i<paragraphs.length; i++)
        {
            // An empty paragraph still becomes a column, so blank lines take up horizontal space.
            if (TextUtils.isEmpty(paragraphs[i]))
            {
                allLines.add("");
            }
            else if (paragraphs[i].length() < repeatCount)
            {
                // A paragraph shorter than repeatCount becomes one column without being measured.
                allLines.add(paragraphs[i]);
            } else {
                String leftString = paragraphs[i];
                int leftStart = 0;
                while(leftStart < paragraphs[i].length())
                {
                    int end = leftString.length();
                    if (leftString.length() > leftStart + repeatCount)
                    {
                        // The column grows one character at a time while its wrapped height stays
                        // below drawableHeight + 2. On overflow, delta steps back to the last
                        // length that fit; if the text runs out first, the column takes the rest.
                        // Example: repeatCount 8, where 9 characters fit and 10 overflow, leaves
                        // delta 1 and a 9-character column.
                        int delta = 0;
                        while (leftString.length() > leftStart + repeatCount + delta)
                        {
                            StaticLayout layout = new StaticLayout(leftString.substring(leftStart, leftStart + repeatCount + delta), paint, (int)lineWidth, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
                            if (layout.getHeight() < drawableHeight + 2)
                            {
                                delta++;
                            } else {
                                break;
                            }
                        }
                        if (leftString.length() > leftStart + repeatCount + delta)
                            delta --;
                        end = leftStart + repeatCount + delta;
                    }
                    // The next column starts where this one ended.
                    allLines.add(paragraphs[i].substring(leftStart, end));
                    leftStart = end;
                }
            }
        }

        contentHeight = 0f;
        int lineNumber = allLines.size();
        // contentSpan pushes this frame's columns to the right of the ancestors' columns. backSpan
        // pulls them back by how far those ancestors have already scrolled.
        contentSpan = getTotalContentHeight();
        float backSpan = getTotalScrollOffset();
        for (int i = 0; i < lineNumber; i++)
        {
            // Columns sit side by side from the running contentHeight, all at the same scaled top
            // margin.
            Line item = new Line();
            //先往右，然后再往左
            item.offsetX = scaleWidth(leftMargin) + (contentSpan - backSpan) + contentHeight;
            item.offsetY = scaleHeight(topMargin);
            item.text = allLines.get(i);
            contentHeight = contentHeight + lineWidth + lineSpacing;
            lines.add(item);
        }

        //总共滚动多少距离
        float existsWidth = viewWidth - scaleWidth(leftMargin) - scaleWidth(rightMargin);
        // If earlier content alone already overflows the available width, this frame scrolls by
        // its full width. If only the added columns overflow it, the frame scrolls by the excess.
        // Otherwise scrollOffset keeps its previous value.
        if (contentSpan > existsWidth)
        {
            scrollOffset = contentHeight;
        } else if (contentSpan + contentHeight > existsWidth) {
            scrollOffset = contentSpan + contentHeight - existsWidth;
        }

    }

    @Override
    public void drawText(Canvas canvas, Paint paint, int frameIndex)
    {
        // frameIndex is already relative to delay here, so this check matches the one in
        // drawFrame.
        if (frameIndex < 0 ||
                (this.frameInfo.height > 0 && frameIndex >= this.frameInfo.endDelay + this.frameInfo.width + this.frameInfo.height))
            return;

        int currentIndex = frameIndex;

        if (currentIndex < config.duration)
        {

            // Progress is linear, (index + 1) / width. Example: duration 30 gives 1/30 at index 0
            // and 1.0 at index 29. After that, the hold branch below draws the columns fully
            // scrolled.
            float currentProgress = interpolator.getInterpolation((float) (currentIndex + 1) / (float) frameInfo.width);
            //逐字模式
            if (config.charByChar)
            {
                String content = textData.getText();
                int length = content.length();
                // The number of characters to reveal. Content length counts newlines, which the
                // columns do not contain. Example: 20 characters at progress 0.5 show 10, made of
                // one 8-character column in full and then the first 2 characters of the next
                // column.
                int showCount = (int)(length * currentProgress);
                int totalLength = 0;
                for (Line line : lines)
                {
                    // Empty columns are skipped and add nothing to totalLength.
                    if (TextUtils.isEmpty(line.text))
                        continue;

                    // In this mode layouts are rebuilt on every frame, because the visible
                    // substring changes.
                    StaticLayout layout;
                    if (line.text.length() + totalLength <= showCount)
                    {
                        layout = new StaticLayout(line.text, this.paint, (int) lineWidth,
                                Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
                    } else {
                        layout = new StaticLayout(line.text.substring(0, showCount - totalLength), this.paint, (int) lineWidth,
                                Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
                    }
                    canvas.save();
                    // Columns slide left by the same fraction of scrollOffset as the reveal
                    // progress.
                    if (this.scrollOffset > 0)
                        canvas.translate(line.offsetX - this.scrollOffset * currentProgress, line.offsetY);
                    else
                        canvas.translate(line.offsetX, line.offsetY);
                    if (hasBorder)
                    {
                        applyBorderPaint();
                        layout.draw(canvas);
                        applyFillPaint();
                    }
                    layout.draw(canvas);
                    canvas.restore();

                    // The loop stops after the column that reaches showCount, so later columns
                    // stay hidden.
                    if (line.text.length() + totalLength >= showCount)
                        break;

                    totalLength += line.text.length();
                }

            } else {

                for (Line line : lines)
                {
                    // Full-column layouts are built once and cached on the Line.
                    if (line.layout == null)
                        line.layout = new StaticLayout(line.text, this.paint, (int) lineWidth,
                                Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);

                    //透明 实现淡入
                    this.paint.setAlpha((int) (0xff * currentProgress));
                    canvas.save();

                    if (this.scrollOffset > 0)
                        canvas.translate(line.offsetX - this.scrollOffset * currentProgress, line.offsetY);
                    else
                        canvas.translate(line.offsetX, line.offsetY);
                    // applyBorderPaint and applyFillPaint call setColor, which also resets alpha,
                    // so the fade alpha is set again after each of them.
                    if (hasBorder)
                    {
                        applyBorderPaint();
                        this.paint.setAlpha((int) (0xff * currentProgress));
                        line.layout.draw(canvas);

                        applyFillPaint();
                        this.paint.setAlpha((int) (0xff * currentProgress));
                    }
                    line.layout.draw(canvas);
                    canvas.restore();
                    // Restores full alpha so the shared paint does not stay faded for the next
                    // column or frame.
                    this.paint.setAlpha(0xff);
                }
            }

        } else {
            // After the animation, every column is drawn at its final, fully scrolled position.
            for (Line line : lines)
            {
                if (line.layout == null)
                    line.layout = new StaticLayout(line.text, this.paint, (int) lineWidth,
                            Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);

                canvas.save();

                if (this.scrollOffset > 0)
                    canvas.translate(line.offsetX - this.scrollOffset, line.offsetY);
                else
                    canvas.translate(line.offsetX, line.offsetY);

                if (hasBorder)
                {
                    applyBorderPaint();
                    line.layout.draw(canvas);
                    applyFillPaint();
                }
                line.layout.draw(canvas);
                canvas.restore();
            }
        }
    }

    /**
     * Walks parentFrame while it is a WrappedTextFrame, summing contentHeight. Example: ancestors
     * with 300 and 500 give 800.
     */
    public float getTotalContentHeight()
    {
        if (parentFrame == null || !(parentFrame instanceof WrappedTextFrame))
            return 0;

        return ((WrappedTextFrame)parentFrame).contentHeight + ((WrappedTextFrame)parentFrame).getTotalContentHeight();
    }

    /**
     * Same walk as above, but summing scrollOffset.
     */
    public float getTotalScrollOffset()
    {
        if (parentFrame == null || !(parentFrame instanceof WrappedTextFrame))
            return 0;

        return ((WrappedTextFrame)parentFrame).scrollOffset + ((WrappedTextFrame)parentFrame).getTotalScrollOffset();
    }

    public void ensureLayout(Canvas canvas) //左侧的布局需要在右侧的前面就布局好。
    {
        // layoutDone makes the layout run once per object, even though draw calls this on every
        // frame.
        if (layoutDone)
            return;

        // The recursion stops at the first ancestor that is not a WrappedTextFrame or is already
        // laid out.
        if (parentFrame != null && (parentFrame instanceof WrappedTextFrame)) {
            ((WrappedTextFrame)parentFrame).ensureLayout(canvas);
        }

        // Calls TextFrame's updateViewSize directly rather than this class's override, so the
        // column layout runs only once, here.
        super.updateViewSize(canvas);
        //计算一行多宽
        this.lineSpacing = scaleWidth(10);
        paint.setTextSize(MediaUtils.scaleByHeight(140, viewWidth));
        lineWidth = paint.measureText("");
        Paint.FontMetrics fm = paint.getFontMetrics();
        lineHeight = fm.descent - fm.ascent;


        lines = new ArrayList<>();
        String sampleString = "";

        // The text is split the same way as in updateViewSize: each column grows from repeatCount
        // characters until its wrapped height would pass the drawable height.
        float drawableHeight = viewHeight - scaleHeight(topMargin) - scaleHeight(bottomMargin);
        //最多多少行
        int repeatCount = (int)(drawableHeight / lineHeight);
        for (int i = 0; i < repeatCount; i++)
        {
            sampleString = TextAppender.append(sampleString, "");
        }
        paint.measureText(sampleString);

        //一行多少个字

        String[] paragraphs = textData.getText().split("\n");
        ArrayList<String> allLines = new ArrayList<>();
        for (int i = 0; i<paragraphs.length; i++)
        {
            if (TextUtils.isEmpty(paragraphs[i]))
            {
                allLines.add("");
            }
            else if (paragraphs[i].length() < repeatCount)
            {
                allLines.add(paragraphs[i]);
            } else {
                String leftString = paragraphs[i];
                int leftStart = 0;
                while(leftStart < paragraphs[i].length())
                {
                    int end = leftString.length();
                    if (leftString.length() > leftStart + repeatCount)
                    {
                        int delta = 0;
                        while (leftString.length() > leftStart + repeatCount + delta)
                        {
                            StaticLayout layout = new StaticLayout(leftString.substring(leftStart, leftStart + repeatCount + delta), paint, (int)lineWidth, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
                            if (layout.getHeight() < drawableHeight + 2)
                            {
                                delta++;
                            } else {
                                break;
                            }
                        }
                        if (leftString.length() > leftStart + repeatCount + delta)
                            delta --;
                        end = leftStart + repeatCount + delta;
                    }
                    allLines.add(paragraphs[i].substring(leftStart, end));
                    leftStart = end;
                }
            }
        }

        contentHeight = 0f;
        int lineNumber = allLines.size();
        contentSpan = getTotalContentHeight();
        float backSpan = getTotalScrollOffset();
        for (int i = 0; i < lineNumber; i++)
        {
            // Example: a scaled left margin of 120, ancestor contentHeight 800 and ancestor
            // scrollOffset 200 put the first column at 720 and the next at 720 + lineWidth +
            // lineSpacing.
            Line item = new Line();
            //先往右，然后再往左
            item.offsetX = scaleWidth(leftMargin) + (contentSpan - backSpan) + contentHeight;
            item.offsetY = scaleHeight(topMargin);
            item.text = allLines.get(i);
            contentHeight = contentHeight + lineWidth + lineSpacing;
            lines.add(item);
        }

        //总共滚动多少距离
        float existsWidth = viewWidth - scaleWidth(leftMargin) - scaleWidth(rightMargin);
        // Example: available width 960, contentSpan 600 and contentHeight 500 give a scrollOffset
        // of 140.
        if (contentSpan > existsWidth)
        {
            scrollOffset = contentHeight;
        } else if (contentSpan + contentHeight > existsWidth) {
            scrollOffset = contentSpan + contentHeight - existsWidth;

        }

        // Set only after the columns and scrollOffset are complete.
        layoutDone = true;
    }


    @Override
    public void draw(Canvas canvas, Paint paint, int frameIndex)
    {
        // Lays out the ancestors first, then this frame.
        ensureLayout(canvas);

        if (nextFrame != null)
        {
            // The next frame shifts left in step with this frame's columns. Its progress uses
            // config.delay and config.duration, the same values the constructor copied into
            // frameInfo, so it matches drawText.
            if (this.scrollOffset > 0 && frameIndex >= config.delay)
            {
                if (frameIndex < config.delay + config.duration)
                {
                    float currentProgress = interpolator.getInterpolation((float) (frameIndex - config.delay + 1) / (float) config.duration);
                    canvas.save();
                    canvas.translate(-this.scrollOffset * currentProgress, 0);
                    nextFrame.draw(canvas, paint, frameIndex);
                    canvas.restore();
                } else {
                    canvas.save();
                    canvas.translate(-this.scrollOffset, 0);
                    nextFrame.draw(canvas, paint, frameIndex);
                    canvas.restore();
                }
            } else {
                // With no scroll, or before the delay, the next frame is drawn unshifted.
                nextFrame.draw(canvas, paint, frameIndex);
            }
        }

        // This frame's columns are always painted after the next frame; drawsAfterChild is not
        // consulted here.
        drawFrame(canvas, paint, frameIndex);


    }

    /**
     * One column: its unscrolled top-left position, its text, and a layout that only the fade and
     * hold paths cache.
     */
    class Line
    {
        public float offsetX;
        public float offsetY;
        public String text;
        public StaticLayout layout;

        public Line()
        {
        }
    }


}
