// Stand-in for the Azure Storage SDK for Android (not served), written from its callers in app/support.
package app.support;

/** Conditions a blob must meet for the request (Azure AccessCondition). */
public class BlobCondition {
    public String ifMatch;
    public String leaseId;
}
