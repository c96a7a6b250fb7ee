// Stand-in for the Azure Storage SDK for Android (not served), written from its callers in app/support.
package app.support;

/** The request options of a blob operation. */
public class OperationOptions extends RequestSettings {
}
