/*
 * Maps an IntRange to the part of the stored character sequence it covers, by passing both to
 * StringContainsHelper.substring after rejecting a null range.
 */
package app.support;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CharSequenceMapper extends Lambda<String> implements UnaryFunction<IntRange, String> {

    public final CharSequence sequence;

    @Override
    public final String invoke(IntRange it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return StringContainsHelper.substring(sequence, it);
    }

    public CharSequenceMapper(CharSequence sequence) {
        // The 1 given to Lambda is the function's arity, since invoke takes one argument.
        super(1);
        this.sequence = sequence;
    }
}
