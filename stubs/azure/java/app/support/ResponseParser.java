// Stand-in for the Azure Storage SDK for Android (not served), written from its callers in app/support.
package app.support;

import java.net.HttpURLConnection;

/** Reads a created resource from the answer (Azure BlobResponse): the name it was created under, at the request's address. */
public class ResponseParser {
    public static UploadInfo parse(HttpURLConnection connection, String name) {
        String location = connection.getHeaderField("Location");
        return new UploadInfo(name, location != null ? location : connection.getURL().toString());
    }
}
