// Stands in for Kotlin's kotlin.Function under its obfuscated name.
package app.support;

public interface Cva<R> extends kotlin.Function<R> {
}
