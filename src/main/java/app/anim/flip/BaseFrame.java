/*
 * Base for frames in a drawable chain. draw() reads the canvas size once, then paints the next
 * frame and this frame's text in an order set by drawsAfterChild. scaleWidth and scaleHeight map
 * values given in a 600-unit reference space to the measured view size. recycle() walks both
 * neighbours, nextFrame and parentFrame.
 */
package app.anim.flip;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class BaseFrame implements Renderable
{
    public ChainedDrawable sourceFrame;



    public ChainedDrawable frameInfo;


    public Renderable nextFrame;
    public Renderable parentFrame;
    /**
     * When true this frame paints over the next frame; when false the next frame paints over this
     * one.
     */
    public boolean drawsAfterChild = true;
    public boolean layoutDone = false;  // 显示布局 是否完成
    public float viewWidth;
    public float viewHeight;

    public BaseFrame(ChainedDrawable frameInfo)
    {
        this.frameInfo = frameInfo;
        this.nextFrame  = frameInfo.next;
    }



    public void updateViewSize(Canvas canvas)
    {
        this.viewHeight = canvas.getHeight();
        this.viewWidth = canvas.getWidth();
    }

    /**
     * Example: with viewWidth 1200, 40 maps to 80. It returns 0 until updateViewSize has run,
     * because viewWidth starts at 0.
     */
    public float scaleWidth(float origWidth)
    {
        return origWidth * this.viewWidth / 600.0F;
    }

    public float scaleHeight(float origHeight)
    {
        return origHeight * this.viewHeight / 600.0F;
    }



    @Override
    public void draw(Canvas canvas, Paint paint, int frameIndex)
    {
        // The canvas size is read only on the first draw, so later size changes are not picked up
        // here.
        if (!layoutDone)
        {
            layoutDone = true;
            updateViewSize(canvas);
        }


        if (!this.drawsAfterChild)
        {
            ((TextFrame) this).drawFrame(canvas, paint, frameIndex);
        }


        if (nextFrame != null)
            nextFrame.draw(canvas, paint, frameIndex);

        if (this.drawsAfterChild)
        {
            ((TextFrame) this).drawFrame(canvas, paint, frameIndex);
        }
    }

    public void recycle() {
        if (nextFrame != null && (nextFrame instanceof BaseFrame))
        {
            ((BaseFrame)nextFrame).recycle();
        }

        if (parentFrame != null && parentFrame instanceof BaseFrame)
            ((BaseFrame)parentFrame).recycle();
    }

}
