// The names the media-period, renderer and media-source files give ExoPlayer's Assertions (b and checkState are checkState).
package app.support;

public final class Assertions {
    private Assertions() {
    }

    public static void b(boolean expression) {
        checkState(expression);
    }

    public static void checkState(boolean expression) {
        com.google.android.exoplayer2.util.Assertions.checkState(expression);
    }

    public static void checkArgument(boolean expression) {
        com.google.android.exoplayer2.util.Assertions.checkArgument(expression);
    }
}
