/*
 * Holds a single integer resource identifier constant for an animation resource.
 */
package app.support;

public final class AnimationResources {
    public static final int scale_with_alpha = 2130837514;
}
