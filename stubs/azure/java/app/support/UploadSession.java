// Stand-in for the Azure Storage SDK for Android (not served), written from its callers in app/support.
package app.support;

import java.util.HashMap;

/** The resource HttpRequestTask creates: its address, the headers sent with it and what the service answered. */
public class UploadSession {
    public final StorageTarget endpoint;
    public HashMap<String, String> headers = new HashMap<>();
    public String uploadId;
    public String uploadUrl;

    public UploadSession(StorageTarget endpoint) {
        this.endpoint = endpoint;
    }

    public static StorageTarget getEndpoint(UploadSession session) {
        return session.endpoint;
    }
}
