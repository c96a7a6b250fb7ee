// Stands in for Kotlin's ClassReference (KClass without full reflection): wraps a Java class.
package app.support;

/**
 * Wraps a Java Class so it can act as a class reference that reports its backing class.
 */
public final class ClassRefImpl<T> implements ClassRef<T>, ClassContainer {
    private final Class<?> jClass;

    public ClassRefImpl(Class<?> jClass) {
        this.jClass = jClass;
    }

    @Override
    public Class<?> getBackingClass() {
        return jClass;
    }

    /**
     * Two wrappers are equal when they hold the same Class object, and hashCode follows that same
     * class.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof ClassRefImpl && ((ClassRefImpl<?>) other).jClass == jClass;
    }

    @Override
    public int hashCode() {
        return jClass.hashCode();
    }

    /**
     * For example, wrapping String.class gives "class java.lang.String (Kotlin reflection is not
     * available)".
     */
    @Override
    public String toString() {
        return jClass.toString() + " (Kotlin reflection is not available)";
    }
}
