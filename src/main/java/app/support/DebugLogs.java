/*
 * Each overload has an empty body, so a call costs only the evaluation of its arguments at the
 * call site.
 */
package app.support;

// No-op logging hooks.
public final class DebugLogs {
   public static void log() {
   }

   public static void log(String message) {
   }

   public static void log(String format, Object arg) {
   }

   public static void log(String format, Object arg1, Object arg2, Object arg3) {
   }
}
