/*
 * Animator listener that reports start and end to an optional callback. At the end it also sets
 * the progress bar to the target value, so the bar settles exactly there wherever the animation
 * left it.
 */
package app.support;

import android.animation.Animator;

import com.lanlero.shared.customviews.progressbar.CircularProgressBar;

public class ProgressAnimatorListener implements Animator.AnimatorListener {
    public final CircularProgressBar.AnimationCallback callback;
    public final CircularProgressBar progressBar;
    public final int targetProgress;

    public ProgressAnimatorListener(CircularProgressBar progressBar2, int targetProgress2, CircularProgressBar.AnimationCallback callback2) {
        this.progressBar = progressBar2;
        this.targetProgress = targetProgress2;
        this.callback = callback2;
    }

    @Override
    public void onAnimationEnd(Animator arg0) {
        // Progress is set before onEnd, so the callback sees the final value. On Android a
        // cancelled Animator also calls onAnimationEnd, so cancelling still lands on the target.
        this.progressBar.setProgress(this.targetProgress);
        if (this.callback != null) {
            this.callback.onEnd();
        }
    }

    @Override
    public void onAnimationRepeat(Animator arg0) {
    }

    @Override
    public void onAnimationStart(Animator arg0) {
        if (this.callback != null) {
            this.callback.onStart();
        }
    }

    @Override
    public void onAnimationCancel(Animator arg0) {
    }
}
