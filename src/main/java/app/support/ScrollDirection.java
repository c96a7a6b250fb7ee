/*
 * Names the two directions a scroll can run: top-down or bottom-up.
 */
package app.support;

public enum ScrollDirection { TOP_DOWN, BOTTOM_UP }
