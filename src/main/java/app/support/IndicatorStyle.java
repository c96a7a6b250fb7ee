/*
 * Mutable settings holder for an indicator, with -1 start, end and current values, center gravity
 * and resource ids from AnimationResources and DimenResources.
 */
package app.support;

import android.view.Gravity;

public class IndicatorStyle {

    public int mode;

    public int startValue = -1;

    public int endValue = -1;

    public int currentValue = -1;

    public int scaleWithAlpha = AnimationResources.scale_with_alpha;

    public int padding = 0;

    public int whiteRadius = DimenResources.white_radius;

    public int flags = 0;

    public int gravity = Gravity.CENTER;
}
