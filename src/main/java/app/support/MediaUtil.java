// Stands in for ExoPlayer's Util under the name the ExoPlayer-derived files give it; each member is Util's own.
package app.support;

import com.google.android.exoplayer2.util.Util;

public final class MediaUtil {
    private MediaUtil() {
    }

    public static int binarySearchCeil(long[] array, long value, boolean inclusive, boolean stayInBounds) {
        return Util.binarySearchCeil(array, value, inclusive, stayInBounds);
    }

    public static long constrainValue(long value, long min, long max) {
        return Util.constrainValue(value, min, max);
    }

    public static int getIntegerCodeForString(String string) {
        return Util.getIntegerCodeForString(string);
    }

    public static long scaleLargeTimestamp(long timestamp, long multiplier, long divisor) {
        return Util.scaleLargeTimestamp(timestamp, multiplier, divisor);
    }
}
