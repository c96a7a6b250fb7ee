/*
 * Describes a callable that can be invoked with positional or keyed arguments, and that reports
 * its parameters, return type, type parameters, visibility and modifier flags.
 */
package app.support;

import java.util.List;
import java.util.Map;

public interface KCallableCompat<R> extends KAnnotatedElementCompat {
    R call(Object... args);

    R callBy(Map<Object, ? extends Object> args);

    List<Object> getParameters();

    KTypeCompat getReturnType();

    List<Object> getTypeParameters();

    KVisibilityCompat getVisibility();

    boolean isAbstract();

    boolean isFinal();

    boolean isOpen();

    boolean isSuspend();
}
