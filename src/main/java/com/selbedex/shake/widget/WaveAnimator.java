/*
 * Animates a WaveView through three property animators played together. The shift ratio loops
 * linearly from 0 to 1 every second. The water level rises once from 0 to 0.5 over 10 s, slowing
 * as it goes. The amplitude swings between 0.0001 and 0.05 and back every 5 s. The set is built
 * once in the constructor, startWave turns on wave drawing and starts it, and stopWave ends it.
 * ObjectAnimator reaches the properties by name, so WaveView needs matching setters.
 */
package com.selbedex.shake.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * 波浪动画
 */
public class WaveAnimator {

    private WaveView waveView;

    public WaveAnimator(WaveView waveView) {
        this.waveView = waveView;
        setupAnimators();
    }

    /**
     * Wave drawing is switched on before the animators start, so the first animated values are
     * visible.
     */
    public void startWave() {
        waveView.setShowWave(true);
        if (animatorSet != null) {
            animatorSet.start();
        }
    }

    private AnimatorSet animatorSet;

    private void setupAnimators() {
        List<Animator> animatorList = new ArrayList<>();

        // shift
        ObjectAnimator waveShiftAnim = ObjectAnimator.ofFloat(waveView, "waveShiftRatio", 0f, 1f);
        waveShiftAnim.setRepeatCount(ValueAnimator.INFINITE);
        waveShiftAnim.setDuration(1000);
        waveShiftAnim.setInterpolator(new LinearInterpolator());
        animatorList.add(waveShiftAnim);

        // vertical
        ObjectAnimator waterLevelAnim = ObjectAnimator.ofFloat(waveView, "waterLevelRatio", 0f, 0.5f);
        waterLevelAnim.setDuration(10000);
        waterLevelAnim.setInterpolator(new DecelerateInterpolator());
        animatorList.add(waterLevelAnim);

        // amplitude
        ObjectAnimator amplitudeAnim = ObjectAnimator.ofFloat(waveView, "amplitudeRatio", 0.0001f, 0.05f);
        amplitudeAnim.setRepeatCount(ValueAnimator.INFINITE);
        amplitudeAnim.setRepeatMode(ValueAnimator.REVERSE);
        amplitudeAnim.setDuration(5000);
        amplitudeAnim.setInterpolator(new LinearInterpolator());
        animatorList.add(amplitudeAnim);

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorList);
    }

    /**
     * end() rather than cancel() moves each animator to its end value. The wave stays shown,
     * because the show flag is left untouched.
     */
    public void stopWave() {
        if (animatorSet != null) {
            animatorSet.end();
        }
    }

}
