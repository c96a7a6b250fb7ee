// Stands in for Kotlin's ClassBasedDeclarationContainer as JvmClassMappingKt reads it (backingClass).
package app.support;

public interface ClassContainer {
    Class<?> getBackingClass();
}
