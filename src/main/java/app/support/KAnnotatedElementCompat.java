// Stands in for Kotlin reflection's KAnnotatedElement; KCallableCompat only names it.
package app.support;

public interface KAnnotatedElementCompat {
}
