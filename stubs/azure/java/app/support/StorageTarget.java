// Stand-in for the Azure Storage SDK for Android (not served), written from its callers in app/support.
package app.support;

import java.net.URI;

/** The primary and secondary URI of a storage resource (Azure StorageUri). */
public class StorageTarget {
    public enum Location { PRIMARY, SECONDARY }

    public final URI primary;
    public final URI secondary;

    public StorageTarget(URI primary, URI secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    public URI getUri(Location location) {
        return location == Location.SECONDARY && secondary != null ? secondary : primary;
    }

    /** The spellings HttpRequestTask (resolve) and ByteArrayUploadTask (withUrl) use for getUri. */
    public java.net.URI resolve(Location location) {
        return getUri(location);
    }

    public java.net.URI withUrl(Location location) {
        return getUri(location);
    }
}
