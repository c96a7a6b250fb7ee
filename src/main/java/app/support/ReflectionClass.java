// Stands in for Kotlin's ClassBasedDeclarationContainer: a declaration container backed by a Java class.
package app.support;

public interface ReflectionClass extends PropertyRef {
    Class<?> getJClass();
}
