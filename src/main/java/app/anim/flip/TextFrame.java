/*
 * Draws one block of styled text on a canvas as part of a frame chain. The constructor wraps the
 * child drawable, styles a TextPaint from FrameText and loads the font. drawFrame hides the text
 * outside its frame window, builds a StaticLayout through layoutText on first use, and runs
 * onPrepareDraw and the block-position math once. It then paints through drawText. Margins and
 * paddings are reference values scaled to the canvas.
 */
package app.anim.flip;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.dalmeren.anime.api.AnimeManager;
import com.dalmeren.anime.entity.FrameText;

import app.anim.font.FontLoader;
import app.video.render.MediaUtils;

public class TextFrame extends BaseFrame
{
    public static final int ALIGN_LEFT = 1;
    public static final int ALIGN_CENTER = 2;
    public static final int ALIGN_RIGHT = 3;
    public int alignment = ALIGN_CENTER;
    public float rightEdge;
    public float marginX;
    public float blockBottom;
    public StaticLayout layout;
    public int textWidth;
    public float layoutX;
    public float layoutY;
    public float blockTop;
    public boolean centered = false;
    public int topMargin;
    public int leftMargin = 40;
    public int rightMargin = 40;
    public int bottomMargin = 10;
    public int topPadding = 0;
    public int bottomPadding = 0;
    public int leftPadding = 0;
    public int rightPadding = 0;
    public FrameText textData;
    public boolean anchoredBottom = true;
    public TextPaint paint;
    public boolean initialized = false;
    public boolean hasBorder;




    public TextFrame(ChainedDrawable childFrame, FrameText item)
    {
        // The child is wrapped in a DelegatingDrawable, whose timing values drawFrame reads as
        // frameInfo. With no child, the second argument is 0.
        super(new DelegatingDrawable(0,
                childFrame != null ? childFrame.width : 0,
                0, 0, childFrame));

        if (childFrame != null)
        {
            this.sourceFrame = childFrame;
            // parentFrame is the drawable after the child; recycle() and WrappedTextFrame walk it.
            this.parentFrame = childFrame.next;
        }

        this.textData = item;


        // 文字效果
        paint = new TextPaint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor(this.textData.getTextColor()));
        paint.setTextSize(MediaUtils.dpToPx(AnimeManager.manager.getContext(), item.getTextSize()));


        // Font loading failures are only printed. The paint then keeps its default typeface and
        // still draws.
        try
        {
            Typeface tf = FontLoader.load(item.getTypeFacePath());
            if (item.isTextBold())
            {

                Typeface boldTypeface = Typeface.create(tf, Typeface.BOLD);
                paint.setTypeface(boldTypeface);
            } else {
                paint.setTypeface(tf);
            }
        } catch(Exception ex)
        {
            ex.printStackTrace();
        }


    }



    // 动态调整字体大小
    @Override
    public void updateViewSize(Canvas canvas)
    {
        this.viewHeight = canvas.getHeight();
        this.viewWidth = canvas.getWidth();
        float v = this.textData.getTextSize();
        // Replaces the constructor's text size with the dp size passed through
        // MediaUtils.scaleByHeight against the view width.
        this.setFontSize(MediaUtils.scaleByHeight(MediaUtils.dpToPx(AnimeManager.manager.getContext(), v), viewWidth));
    }


    public void applyBorderPaint()
    {
        // Stroke style in the border color. drawText paints this pass first so the fill lands on
        // top of it.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        int borderColor = Color.parseColor(this.textData.getBorderColor());
        paint.setColor(borderColor);
    }

    public void drawFrame(Canvas canvas, Paint paint, int frameIndex)
    {
        // Nothing is drawn before delay. When height is positive, nothing is drawn at or past
        // delay + endDelay + width + height either. Example: delay 10, width 30, height 5 and
        // endDelay 0 draw frames 10 to 44.
        if (frameIndex < this.frameInfo.delay ||
                (this.frameInfo.height > 0 && frameIndex - this.frameInfo.delay >= this.frameInfo.endDelay + this.frameInfo.width + this.frameInfo.height))
            return;

        // drawText receives the index relative to delay.
        int currentIndex = frameIndex - this.frameInfo.delay;

        // 尚未布局时先布局
        if (this.layout == null)
        {
            // layoutText and scaleHeight depend on viewWidth and viewHeight, so these are taken
            // from the canvas first.
            this.viewWidth = canvas.getWidth();
            this.viewHeight = canvas.getHeight();
            this.layoutText(canvas);
        }

        if (!initialized) {
            onPrepareDraw(canvas);
            initialized = true;
            // The centered case uses integer halves. Example: height 1200, bottomMargin 10 scaled
            // to 20 and a block of 100 give blockTop 1080 and blockBottom 1180; centered, they
            // give 550 and 650.
            blockTop = centered ? canvas.getHeight() / 2 - getTextBlockHeight(canvas) / 2 :
                    canvas.getHeight() - scaleHeight(bottomMargin) - getTextBlockHeight(canvas);
            blockBottom = centered ? canvas.getHeight() / 2 + getTextBlockHeight(canvas) / 2 :
                    canvas.getHeight() - scaleHeight(bottomMargin);

            marginX = MediaUtils.computeScaledDimension(this.leftMargin, canvas.getWidth());
            rightEdge = this.getRightEdge(canvas);
            getTextBlockHeight(canvas);
        }
        drawText(canvas, paint, currentIndex);
    }


    public void applyFillPaint()
    {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor(this.textData.getTextColor()));
    }

    public void layoutText(Canvas canvas)
    {


        // The StaticLayout wrap width is the canvas width minus both margins and both paddings,
        // scaled through MediaUtils.computeScaledDimension.
        this.textWidth = canvas.getWidth() - MediaUtils.computeScaledDimension(this.rightMargin + this.leftMargin + this.leftPadding + this.rightPadding, canvas.getWidth());

        String rawText = this.textData.getText();
        if (truncateToFit)
        {
            // breakText returns how many leading characters fit in textWidth on one line. The text
            // is cut only when that count is between 1 and length minus 1, so empty or fully
            // fitting text is kept.
            int result = paint.breakText(rawText, 0, this.textData.getText().length(), true,  this.textWidth, null);
            if (result < rawText.length() && result > 0)
                rawText = rawText.substring(0, result);
        }

        if (this.alignment == TextFrame.ALIGN_LEFT)
            this.layout = new StaticLayout(rawText, paint, this.textWidth, Layout.Alignment.ALIGN_NORMAL,1f, 0f, false);
        else if (this.alignment == TextFrame.ALIGN_RIGHT)
            this.layout = new StaticLayout(rawText, paint, this.textWidth, Layout.Alignment.ALIGN_OPPOSITE,1f, 0f, false);
        else
            this.layout = new StaticLayout(rawText, paint, this.textWidth, Layout.Alignment.ALIGN_CENTER,1f, 0f, false);

        // There are three vertical placements. Centered puts the layout in the middle of the
        // canvas. Non-anchored sits a fixed offset from the bottom. Anchored puts the layout's
        // last line above the bottom margin and padding. Example anchored: height 1200,
        // bottomMargin 10, bottomPadding 0 and layout height 100 give layoutY 1080.
        if (centered)
            this.layoutY = canvas.getHeight() / 2 - layout.getHeight() / 2;
        else if (!anchoredBottom)
        {
            // This uses integer arithmetic and ignores layout height. Example: height 1200 with
            // the default paddings and margin gives 1200 * 10 / 600 = 20, so layoutY is 1180.
            this.layoutY = canvas.getHeight() - (canvas.getHeight() * (this.topPadding + this.bottomPadding + this.bottomMargin) / 600);
        } else {
            this.layoutY = canvas.getHeight() - (scaleHeight(this.bottomMargin) + (this.bottomPadding * canvas.getHeight() / 600 + layout.getHeight()));
        }

        this.layoutX = MediaUtils.computeScaledDimension(this.leftMargin + this.leftPadding, canvas.getWidth());
    }

    public void setFontSize(float size)
    {
        this.paint.setTextSize(size);
    }

    public void drawText(Canvas canvas, Paint paint, int frameIndex)
    {
        // restoreToCount undoes the translation, so later drawing in the chain is not shifted.
        int saveCount = canvas.save();

        canvas.translate(this.layoutX, this.layoutY);
        // The passed paint is not used. The layout draws with this frame's TextPaint, so switching
        // its style between the two passes changes what the layout paints.
        if (this.textData.getBorderWidth() > 0)
        {

            this.applyBorderPaint();
            layout.draw(canvas);
            this.applyFillPaint();
        }



        layout.draw(canvas);


        canvas.restoreToCount(saveCount);
    }

    public int getTextBlockHeight(Canvas canvas)
    {
        // Returns 0 before layoutText has run.
        if (this.layout == null)
            return 0;

        return this.layout.getHeight() + MediaUtils.computeScaledDimension(this.topPadding + this.bottomPadding, canvas.getHeight());
    }

    public int getRightEdge(Canvas canvas)
    {
        return canvas.getWidth() - MediaUtils.computeScaledDimension(this.rightMargin, canvas.getWidth());
    }

    /**
     * Requires layoutText to have run, since it reads the layout's first line.
     */
    public float getFirstLineWidth() //第一行的宽度
    {
        return layout.getLineWidth(0);
    }

    /**
     * Hook run once in drawFrame, before the block is measured. It is empty here.
     */
    public void onPrepareDraw(Canvas canvas)
    {
    }

    /**
     * When set, layoutText keeps only the characters that fit on the first line.
     */
    public boolean truncateToFit = false;


}
