/*
 * Converts between a fling's start velocity in pixels and the distance it travels, using a
 * logarithmic deceleration curve scaled by the platform scroll friction and a density-based
 * coefficient; each of the two public methods inverts the other.
 */
package com.fentarex.cliped.utils;

import android.content.Context;
import android.view.ViewConfiguration;

public class FlingCalculator {
    private static float decelerationRate = (float) (Math.log(0.78) / Math.log(0.9));
    private static float scrollFriction = ViewConfiguration.getScrollFriction();
    /**
     * This field is static and is set by every constructor call, so all instances use the density
     * of the last context passed in.
     */
    private static float physicalCoeff;

    public FlingCalculator(Context context) {
        physicalCoeff = context.getResources().getDisplayMetrics().density * 160.0f * 386.0878f * 0.84f;
    }


    private double logOfVelocity(int pxVelocity) {
        return Math.log(Math.abs(pxVelocity) * 0.35f / (FlingCalculator.scrollFriction * FlingCalculator.physicalCoeff));
    }


    private double timeFromDistance(double distance) {
        return (FlingCalculator.decelerationRate - 1.0d) * Math.log(distance / (FlingCalculator.scrollFriction * FlingCalculator.physicalCoeff)) / FlingCalculator.decelerationRate;
    }


    public double getSplineFlingDistance(int pxVelocity) {
        double logVelocity = logOfVelocity(pxVelocity);
        double decelMinusOne = FlingCalculator.decelerationRate - 1.0d;
        // With decelerationRate about 2.358, this exponent is about 1.736. Distance therefore
        // grows faster than speed, and a velocity of 0 gives a distance of 0.
        double ssVelocity = FlingCalculator.decelerationRate / decelMinusOne;
        return Math.exp(logVelocity * ssVelocity) * (FlingCalculator.scrollFriction * FlingCalculator.physicalCoeff);
    }


    public int getSplineFlingVelocity(double distance) {
        return Math.abs((int) (((Math.exp(timeFromDistance(distance)) * FlingCalculator.scrollFriction) * FlingCalculator.physicalCoeff) / 0.35f));
    }
}
