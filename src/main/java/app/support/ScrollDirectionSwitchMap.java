/*
 * Maps each ScrollDirection ordinal to a fixed case number: 1 for TOP_DOWN, 2 for BOTTOM_UP, and 0
 * for any other constant.
 */
package app.support;

public final class ScrollDirectionSwitchMap {
    public static final int[] $SwitchMap$app$support$ScrollDirection = new int[ScrollDirection.values().length];

    static {
        $SwitchMap$app$support$ScrollDirection[ScrollDirection.TOP_DOWN.ordinal()] = 1;
        $SwitchMap$app$support$ScrollDirection[ScrollDirection.BOTTOM_UP.ordinal()] = 2;
    }
}
