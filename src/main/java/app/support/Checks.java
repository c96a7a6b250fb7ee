// Stands in for Glide's Preconditions.checkNotNull.
package app.support;

public final class Checks {
    public static <T> T checkNotNull(T arg) {
        if (arg == null) {
            throw new NullPointerException("Argument must not be null");
        }
        return arg;
    }
}
