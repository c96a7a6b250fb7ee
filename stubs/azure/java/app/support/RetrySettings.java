// Stand-in for the Azure Storage SDK for Android (not served), written from its callers in app/support.
package app.support;

/** The condition passed along with a blob download. */
public class RetrySettings extends BlobCondition {
}
