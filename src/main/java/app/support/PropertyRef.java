// Stands in for Kotlin's KDeclarationContainer: the owner of a reflected property or function.
package app.support;

public interface PropertyRef {
}
