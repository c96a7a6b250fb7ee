// Stand-in for the Azure Storage SDK for Android (not served), written from its callers in app/support.
package app.support;

import java.net.URI;

/** The address of a blob. */
public class StorageAddress extends StorageTarget {
    public StorageAddress(URI primary, URI secondary) {
        super(primary, secondary);
    }
}
