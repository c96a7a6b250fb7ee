// Stand-in for the Azure Storage SDK for Android (not served), written from its callers in app/support.
package app.support;

/** Options of HttpRequestTask's request (Azure request options): the read time-out. */
public class UrlFetcher extends RequestSettings {
}
