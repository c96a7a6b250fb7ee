/*
 * Runnable that shows the delegate's r at the top of the screen, filling the width, with q as its
 * content. Depending on y, it then either fades q in or shows it at once.
 */
package app.support;

import android.view.Gravity;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegateImpl;

public class ShowPopupRunnable implements Runnable {
        public final AppCompatDelegateImpl delegate;

        public ShowPopupRunnable(AppCompatDelegateImpl delegate) {
            this.delegate = delegate;
        }

        @Override
        public void run() {
            delegate.r.showAtLocation(delegate.q, Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
            delegate.n();
            // When y returns true, q is faded in by an animation stored in t, with a listener
            // built on this runnable. Otherwise q is made visible immediately at full opacity.
            if (delegate.y()) {
                // First we set the view to 0% opacity so we can fade it in
                delegate.q.setAlpha(0f);

                ViewAnimator animation = ViewAnimations.animate(delegate.q);
                animation.alpha(1f);
                delegate.t = animation;
                delegate.t.setListener(new ViewAnimationListener(this));
            } else {
                delegate.q.setAlpha(1f);
                delegate.q.setVisibility(View.VISIBLE);
            }
        }
    }
