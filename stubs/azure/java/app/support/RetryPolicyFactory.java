// Stand-in for the Azure Storage SDK for Android (not served), written from its callers in app/support.
package app.support;

public interface RetryPolicyFactory {
    RetryPolicy create(RequestContext request);
}
