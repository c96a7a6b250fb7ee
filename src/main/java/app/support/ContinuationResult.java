/*
 * Groups marker interfaces; Sink joins Base with KFunctionCompat and adds no methods.
 */
package app.support;

public interface ContinuationResult<R> extends KCallableCompat<R> {
   public interface Base<R> {
   }

   public interface Sink<R> extends Base<R>, KFunctionCompat<R> {
   }
}
