// Stand-in for the Azure Storage SDK for Android (not served), written from its callers in app/support.
package app.support;

/** The client side of HttpRequestTask's request, known by its name. */
public class UploadPayload {
    public final String name;

    public UploadPayload(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
