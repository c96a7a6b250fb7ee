/*
 * Exposes one fixed coroutine context as a coroutine scope, returning it unchanged.
 */
package app.support;

public final class ContextHolderImpl implements CoroutineScope {
   public final CoroutineContext context;

   @Override
   public CoroutineContext getContext() {
      return this.context;
   }

   public ContextHolderImpl(CoroutineContext context) {
      this.context = context;
   }
}
