/*
 * The contract each frame in the chain implements to paint itself.
 */
package app.anim.flip;

import android.graphics.Canvas;
import android.graphics.Paint;

public interface Renderable // 渲染
{
    void draw(Canvas canvas, Paint paint, int startTime);
}
