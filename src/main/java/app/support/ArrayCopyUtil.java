/*
 * Null-checks both arrays, then copies length elements from source at sourcePos into destination
 * at destinationPos with System.arraycopy.
 */
package app.support;

import kotlin.jvm.internal.Intrinsics;

public final class ArrayCopyUtil {
    public static final <E> void copyArray(E[] source, int sourcePos, E[] destination, int destinationPos, int length) {
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(destination, "destination");
        System.arraycopy(source, sourcePos, destination, destinationPos, length);
    }
}
