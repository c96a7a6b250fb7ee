// Stands in for Kotlin reflection's KFunction, as ReflectionFactory returns it.
package app.support;

public interface KFunction {
}
