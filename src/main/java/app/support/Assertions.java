// The name OffsetMediaPeriod gives ExoPlayer's Assertions.checkState (b).
package app.support;

public final class Assertions {
    private Assertions() {
    }

    public static void b(boolean expression) {
        com.google.android.exoplayer2.util.Assertions.checkState(expression);
    }
}
