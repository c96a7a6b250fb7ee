// Stands in for Kotlin's kotlin.sequences.Sequence, as MappedCollection names it.
package app.support;

public interface ValueSequence<T> extends kotlin.sequences.Sequence<T> {
}
