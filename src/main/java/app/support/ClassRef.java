// Stands in for Kotlin's KClass, as ReflectionFactory and JvmClassMappingKt name it.
package app.support;

public interface ClassRef<T> {
}
