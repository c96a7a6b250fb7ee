/*
 * Closes a resource at the end of a block and ignores a null one. A close failure propagates when
 * no earlier error was given; otherwise it is attached to that error as suppressed and swallowed.
 */
package app.support;

import java.io.Closeable;

public final class IoUtils {
   public static final void closeFinally(Closeable closeable, Throwable cause) {
      try {
         if (closeable != null) {
            if (cause == null) {
               closeable.close();
            } else {
               try {
                  closeable.close();
               } catch (Throwable closeException) {
                  ThrowableUtils.addSuppressed(cause, closeException);
               }
            }
         }
      } catch (Throwable thrown) {
         // Any failure, including a checked IOException from close, reaches the caller unwrapped
         // and undeclared.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
