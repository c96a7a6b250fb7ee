// The name ScheduledMessage gives ExoPlayer's Assertions; each member is Assertions' own.
package app.support;

import com.google.android.exoplayer2.util.Assertions;

public final class StateChecks {
    private StateChecks() {
    }

    public static void checkState(boolean expression) {
        Assertions.checkState(expression);
    }

    public static void checkArgument(boolean expression) {
        Assertions.checkArgument(expression);
    }
}
