/*
 * Holds two lookup tables with identical contents that map each CoroutineStart constant's ordinal
 * to a fixed case number from 1 to 4. A switch over these numbers therefore does not depend on the
 * ordinals themselves.
 */
package app.support;

import kotlinx.coroutines.CoroutineStart;

public final class CoroutineStartSwitchMap {
    /**
     * Sized from values().length when the class loads; any constant not assigned below keeps 0,
     * which matches no case.
     */
    public static final int[] $SwitchMap$app$support$CoroutineStart = new int[CoroutineStart.values().length];
    public static final int[] $SwitchMap$app$support$CoroutineStart$;

    static {
        $SwitchMap$app$support$CoroutineStart[CoroutineStart.DEFAULT.ordinal()] = 1;
        $SwitchMap$app$support$CoroutineStart[CoroutineStart.ATOMIC.ordinal()] = 2;
        $SwitchMap$app$support$CoroutineStart[CoroutineStart.UNDISPATCHED.ordinal()] = 3;
        $SwitchMap$app$support$CoroutineStart[CoroutineStart.LAZY.ordinal()] = 4;
        // Example: with DEFAULT at ordinal 0, both tables hold 1 at index 0, so
        // table[start.ordinal()] yields 1 for DEFAULT and 4 for LAZY.
        $SwitchMap$app$support$CoroutineStart$ = new int[CoroutineStart.values().length];
        $SwitchMap$app$support$CoroutineStart$[CoroutineStart.DEFAULT.ordinal()] = 1;
        $SwitchMap$app$support$CoroutineStart$[CoroutineStart.ATOMIC.ordinal()] = 2;
        $SwitchMap$app$support$CoroutineStart$[CoroutineStart.UNDISPATCHED.ordinal()] = 3;
        $SwitchMap$app$support$CoroutineStart$[CoroutineStart.LAZY.ordinal()] = 4;
    }
}
