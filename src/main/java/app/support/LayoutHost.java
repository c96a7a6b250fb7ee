package app.support;

import android.view.View;
import androidx.core.view.ViewPropertyAnimatorCompat;

/** A layout that animates its container and lays it out again when the animation ends. */
public class LayoutHost {
    public final View container;
    public ViewPropertyAnimatorCompat activeAnimation;

    public LayoutHost(View container) {
        this.container = container;
    }
}
