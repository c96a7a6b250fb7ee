// Stand-in for MPAndroidChart (com.github.mikephil.charting), written from the app's calls to it;
// it is not the library's code and keeps only the members the app uses.
package com.github.mikephil.charting.animation;

import android.animation.ValueAnimator;

/** The chart's animation phases: how much of the data (x) and of each value (y) is drawn, 0 to 1. */
public class ChartAnimator {
    private final Runnable onUpdate;
    private float phaseX = 1f;
    private float phaseY = 1f;

    /** onUpdate runs at each animation step (the chart redraws there). */
    public ChartAnimator(Runnable onUpdate) {
        this.onUpdate = onUpdate;
    }

    public float getPhaseX() {
        return phaseX;
    }

    public float getPhaseY() {
        return phaseY;
    }

    /** Grows the values from 0 to full height over the given time. */
    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            phaseY = (Float) a.getAnimatedValue();
            if (onUpdate != null) onUpdate.run();
        });
        animator.start();
    }
}
