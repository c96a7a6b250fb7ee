// Stand-in for the Azure Storage SDK for Android (not served), written from its callers in app/support.
package app.support;

/** The context of one storage operation (Azure OperationContext). */
public class RequestContext {
    public String clientRequestId = java.util.UUID.randomUUID().toString();
}
