/*
 * Base for frames that start drawing after a delay, forwarding to the renderable held in next with
 * the frame index shifted back by delay.
 */
package app.anim.flip;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class ChainedDrawable implements Renderable {
    public int delay;
    public int width;
    public int height;
    public int frameCounter;//播放的帧数
    public int frameCount;
    public Renderable next;
    public int endDelay;

    public ChainedDrawable(int delay, int width, int height,int frameCount) {
        this.delay = delay;
        this.width = width;
        this.height = height;
        this.frameCount = frameCount;
        // Defaults to itself, so drawDelayed forwards to this object's own draw.
        next = this;
    }

    public void drawDelayed(Canvas canvas, Paint paint, int frameIndex) {
        if (next == null) {
            return;
        }
        // frameCounter ends up one past the given index.
        frameCounter = frameIndex;
        // 绘制前一个帧,此时才开始绘制

        int delayedFrameIndex = frameCounter - delay;

        frameCounter++;

        // With delay 3, index 2 draws nothing and index 5 draws frame 2.
        if (delayedFrameIndex < 0) {
            // not started drawing yet
            return;
        }
        next.draw(canvas, paint, delayedFrameIndex);
    }

    public abstract void release();
}
