// Stands in for Kotlin reflection's KType; KCallableCompat only names it.
package app.support;

public interface KTypeCompat {
}
