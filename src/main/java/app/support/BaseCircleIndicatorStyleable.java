/*
 * Holds a styleable attribute-ID array for a circle indicator and the index of each attribute
 * within it, for reading attribute values in that order.
 */
package app.support;

public final class BaseCircleIndicatorStyleable {
    public static final int[] BaseCircleIndicator = {2130968716, 2130968717, 2130968718, 2130968719, 2130968720, 2130968721, 2130968722, 2130968723, 2130968724};
    /**
     * Each index constant is a position in BaseCircleIndicator, so the indices must change
     * whenever the array order changes.
     */
    public static final int BaseCircleIndicator_ci_animator = 0;
    public static final int BaseCircleIndicator_ci_animator_reverse = 1;
    public static final int BaseCircleIndicator_ci_drawable = 2;
    public static final int BaseCircleIndicator_ci_drawable_unselected = 3;
    public static final int BaseCircleIndicator_ci_gravity = 4;
    public static final int BaseCircleIndicator_ci_height = 5;
    public static final int BaseCircleIndicator_ci_margin = 6;
    public static final int BaseCircleIndicator_ci_orientation = 7;
    public static final int BaseCircleIndicator_ci_width = 8;
}
