// Stand-in for the Azure Storage SDK for Android (not served), written from its callers in app/support.
package app.support;

/** Decides whether and when a failed request is tried again. */
public abstract class RetryPolicy {
    public final int baseDelay;
    public final int maxRetries;

    public RetryPolicy(int baseDelay, int maxRetries) {
        this.baseDelay = baseDelay;
        this.maxRetries = maxRetries;
    }

    /** Retry even a 4xx answer: the secondary location did not have the resource yet. */
    public boolean isRetryable(ResponseContext response) {
        return response.secondaryNotFound;
    }

    public RetryDecision createDecision(ResponseContext response, boolean retryable, int delayMillis) {
        return new RetryDecision(delayMillis);
    }

    /** Null means: do not retry. */
    public abstract RetryDecision decide(ResponseContext response, RequestContext request);
}
