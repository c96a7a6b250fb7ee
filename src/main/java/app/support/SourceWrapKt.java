package app.support;

public final class SourceWrapKt {
    /**
     * Each call allocates a new wrapper.
     */
    public static final FlagOwner wrap(FlagOwner el) {
        return new FlagOwnerWrapper(el);
    }

    // Bit 0 of the mask means the owner was not given and null is passed on instead.
    public static FlagOwner wrapOrDefault(FlagOwner el, int mask, Object unused) {
        // Only bit 0 is read; higher mask bits and the last argument are ignored.
        return SourceHelper.create((mask & 1) != 0 ? null : el);
    }
}
