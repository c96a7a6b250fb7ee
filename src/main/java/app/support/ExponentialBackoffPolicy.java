/*
 * Decides whether a failed response is retried and after how long: the wait is a floor plus (2^n −
 * 1) times a jittered base delay, where n is the number of retries so far, capped at a ceiling;
 * null means no retry. create copies the four settings into a new policy.
 */
package app.support;

import java.util.Random;

public final class ExponentialBackoffPolicy extends RetryPolicy implements RetryPolicyFactory {
   public final Random random = new Random();
   public int maxDelay = 90000;
   public int minDelay = 3000;

   public ExponentialBackoffPolicy() {
      this(30000, 3);
   }

   @Override
   public RetryPolicy create(RequestContext request) {
      return new ExponentialBackoffPolicy(this.minDelay, this.baseDelay, this.maxDelay, this.maxRetries);
   }

   public ExponentialBackoffPolicy(int baseDelay, int maxRetries) {
      super(baseDelay, maxRetries);
   }

   @Override
   public RetryDecision decide(ResponseContext response, RequestContext request) {
      boolean retryable = this.isRetryable(response);
      if (response.getRetryCount() < this.maxRetries) {
         int statusCode = response.getResponse().getStatusCode();
         // Retries when the response counts as retryable or its status is outside 400–499, but
         // never for 501, 505 or 306; a 404, for example, retries only if it is retryable.
         if ((retryable || statusCode < 400 || statusCode >= 500) && statusCode != 501 && statusCode != 505 && statusCode != 306) {
            double factor = Math.pow(2.0D, (double) response.getRetryCount()) - 1.0D;
            int delay = this.baseDelay;
            // Random jitter between 80% and 120% of the base delay.
            double backoff = factor * ((int) (delay * 0.8D) + this.random.nextInt((int) (delay * 1.2D) - (int) (delay * 0.8D)));
            // With the defaults (floor 3000, base 30000, cap 90000), retry 0 gives factor 0 and
            // waits 3000 ms; retry 1 waits 27000–38999; retry 2 computes 75000–110997 and is
            // capped to 90000.
            return this.createDecision(response, retryable, (int) Math.round(Math.min(this.minDelay + backoff, this.maxDelay)));
         }
      }

      return null;
   }

   public ExponentialBackoffPolicy(int minDelay, int baseDelay, int maxDelay, int maxRetries) {
      super(baseDelay, maxRetries);
      this.minDelay = minDelay;
      this.maxDelay = maxDelay;
   }
}
