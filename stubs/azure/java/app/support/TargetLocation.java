// Stand-in for the Azure Storage SDK for Android (not served), written from its callers in app/support.
package app.support;

/** Which locations a request may go to (Azure RequestLocationMode). */
public enum TargetLocation { PRIMARY_ONLY, SECONDARY_ONLY, PRIMARY_OR_SECONDARY }
