/*
 * Wraps a Java Class and a module name as a reflection class reference whose identity is the
 * wrapped class alone.
 */
package app.support;

import kotlin.jvm.internal.Intrinsics;

public final class ClassReference implements ReflectionClass {
    public final Class<?> jClass;

    public final String moduleName;

    @Override
    public Class<?> getJClass(){
        return this.jClass;
    }

    public ClassReference(Class<?> jClass, String moduleName) {
        Intrinsics.checkNotNullParameter(jClass, "jClass");
        Intrinsics.checkNotNullParameter(moduleName, "moduleName");
        this.jClass = jClass;
        this.moduleName = moduleName;
    }

    /**
     * moduleName plays no part here or in hashCode, so two references to the same class with
     * different module names are equal and hash alike.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof ClassReference && Intrinsics.areEqual(getJClass(), ((ClassReference)other).getJClass());
    }

    @Override
    public int hashCode() {
        return getJClass().hashCode();
    }

    @Override
    public String toString() {
        return getJClass().toString() + " (Kotlin reflection is not available)";
    }
}
