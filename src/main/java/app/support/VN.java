// Stands in for ExoPlayer's Util under its shrunk name, with the members EI and SyncFrameExtractor call.
package app.support;

import com.google.android.exoplayer2.util.Util;

public final class VN {
    /** constrainValue */
    public static int a(int value, int min, int max) {
        return Util.constrainValue(value, min, max);
    }

    /** getIntegerCodeForString */
    public static int b(String string) {
        return Util.getIntegerCodeForString(string);
    }
}
