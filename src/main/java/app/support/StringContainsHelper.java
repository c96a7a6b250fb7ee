// Stands in for Kotlin's CharSequence.substring(range) (kotlin.text.StringsKt), for app.support.IntRange.
package app.support;

public final class StringContainsHelper {
    public static String substring(CharSequence sequence, IntRange range) {
        return sequence.subSequence(range.getFirst(), range.getLast() + 1).toString();
    }
}
