/*
 * Maps animation progress through a cubic Bézier timing curve. getInterpolation bisects the curve
 * parameter until the curve's x meets the input, then returns the curve's y at that parameter.
 * Inputs at or outside 0 and 1 are clamped to 0 and 1.
 */
package app.anim.flip;

import android.view.animation.Interpolator;

/** Timing curve of a cubic Bézier through (0,0), (x1,y1), (x2,y2), (1,1). */
public class CubicBezierInterpolator implements Interpolator {
    private final float x1, y1, x2, y2;

    public CubicBezierInterpolator(float x1, float y1, float x2, float y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    /**
     * Bézier coordinate at t with the end points fixed at 0 and 1. It is used for x with x1 and
     * x2, and for y with y1 and y2.
     */
    private static float bezier(float t, float p1, float p2) {
        float u = 1 - t;
        return 3 * u * u * t * p1 + 3 * u * t * t * p2 + t * t * t;
    }

    @Override
    public float getInterpolation(float x) {
        if (x <= 0) {
            return 0;
        }
        if (x >= 1) {
            return 1;
        }
        float lo = 0, hi = 1, t = x;
        // Thirty halvings shrink the bracket to about 1e-9, finer than float resolution. Bisection
        // relies on x rising with t, which holds while x1 and x2 lie in [0,1].
        for (int i = 0; i < 30; i++) {
            t = (lo + hi) / 2;
            if (bezier(t, x1, x2) < x) {
                lo = t;
            } else {
                hi = t;
            }
        }
        return bezier(t, y1, y2);
    }
}
