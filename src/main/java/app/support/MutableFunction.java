/*
 * Adds modifier queries for suspend, inline, external, infix and operator to a callable function
 * type.
 */
package app.support;

public interface MutableFunction<R> extends KCallableCompat<R>, CallableFunction<R> {
   @Override
   boolean isSuspend();

   boolean isInline();

   boolean isExternal();

   boolean isInfix();

   boolean isOperator();
}
