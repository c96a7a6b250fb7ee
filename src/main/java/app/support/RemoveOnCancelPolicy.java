/*
 * Looks up ScheduledThreadPoolExecutor.setRemoveOnCancelPolicy(boolean) once by reflection at
 * class load, leaving the field null if the lookup throws, so callers must check it for null
 * before invoking it. Also builds sets that compare members by identity rather than equals.
 */
package app.support;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class RemoveOnCancelPolicy {
   public static final Method setRemoveOnCancelPolicyMethod;

   public static final <E> Set<E> createIdentitySet(int initialExpectedSize) {
      Set<E> set = Collections.newSetFromMap(new IdentityHashMap<>(initialExpectedSize));
      return set;
   }

   static {
      // Stays null where the executor does not offer the method.
      Method method = null;

      try {
         method = ScheduledThreadPoolExecutor.class.getMethod("setRemoveOnCancelPolicy", new Class[]{Boolean.TYPE});
      } catch (Throwable e) {
      }

      setRemoveOnCancelPolicyMethod = method;
   }
}
