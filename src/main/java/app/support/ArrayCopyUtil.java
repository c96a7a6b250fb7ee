package app.support;

public final class ArrayCopyUtil {
    public static final <E> void copyArray(E[] source, int sourcePos, E[] destination, int destinationPos, int length) {
        Intrinsics.b(source, "source");
        Intrinsics.b(destination, "destination");
        // Overlapping ranges in one array copy correctly. Bounds that don't fit throw
        // IndexOutOfBoundsException.
        System.arraycopy(source, sourcePos, destination, destinationPos, length);
    }
}
