package app.support;

import android.view.View;

public class LayoutResetListener extends ViewAnimationAdapter {
    public final LayoutHost host;

    public LayoutResetListener(LayoutHost host) {
        this.host = host;
    }

    // Clears the finished animation and re-lays out the host's container
    @Override
    public void onAnimationEnd(View view) {
        // The finished animation is cleared before the container is asked to lay out again.
        this.host.activeAnimation = null;
        LayoutHost layoutHost = this.host;
        layoutHost.container.requestLayout();
    }
}
