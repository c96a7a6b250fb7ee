// Stands in for Kotlin reflection's KVisibility; KCallableCompat only names it.
package app.support;

public interface KVisibilityCompat {
}
