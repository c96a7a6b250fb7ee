// Stand-in for the Azure Storage SDK for Android (not served), written from its callers in app/support.
package app.support;

/** Retry after delayMillis (Azure RetryInfo). */
public class RetryDecision {
    public final int delayMillis;

    public RetryDecision(int delayMillis) {
        this.delayMillis = delayMillis;
    }
}
