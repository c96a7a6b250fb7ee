// Stand-in for the Azure Storage SDK for Android (not served), written from its callers in app/support.
package app.support;

/** Options of a storage request (Azure RequestOptions). */
public class RequestSettings {
    public Integer timeoutMillis;
    public RetryPolicyFactory retryPolicyFactory;
}
