/*
 * Routes an exception raised in a coroutine context to whoever should handle it. Cancellation
 * exceptions are dropped. A parent FlagOwner from the context gets the exception first, provided
 * it is not the caller's own and it accepts the exception. Failing that, the context's
 * CoroutineExceptionHandler handles it, or FallbackExceptionHandler if the context has none.
 */
package app.support;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class CoroutineExceptions {
   public static final void handleCoroutineException(ExecutionContext context, Throwable exception, FlagOwner flagOwner) {
      if(exception instanceof CancellationException) {
      } else {
         FlagOwner parentFlagOwner = context.get(FlagOwner.KEY);
         if(parentFlagOwner != null && parentFlagOwner != flagOwner && parentFlagOwner.handleException(exception)) {
         } else {
            handleUncaughtException(context, exception);
         }
      }
   }

   public static final void handleUncaughtException(ExecutionContext context, Throwable exception) {
      try {
         CoroutineExceptionHandler handler = context.get(CoroutineExceptionHandler.Key);
         if(handler != null) {
            handler.handleException(context, exception);
            return;
         }
      } catch (final Throwable secondException) {
         // If the handler itself throws, both exceptions reach the fallback together through
         // combineExceptions.
         FallbackExceptionHandler.handle(context, combineExceptions(exception, secondException));
         return;
      }

      FallbackExceptionHandler.handle(context, exception);
   }

   public static final Throwable combineExceptions(Throwable originalException, final Throwable thrownException) {
      // The same object means the handler rethrew the original, so it passes on unwrapped;
      // otherwise the handler's exception becomes the cause and the original is attached as
      // suppressed.
      if(originalException == thrownException) {
         return originalException;
      } else {
         RuntimeException combined = new RuntimeException("Exception while trying to handle coroutine exception", thrownException);
         ThrowableUtils.addSuppressed(combined, originalException);
         return combined;
      }
   }
}
