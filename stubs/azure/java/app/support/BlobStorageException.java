// Stand-in for the Azure Storage SDK for Android (not served), written from its callers in app/support.
package app.support;

/** A failed storage request (Azure StorageException). */
public class BlobStorageException extends Exception {
    public final String errorCode;
    public final int httpStatusCode;
    public final Object extendedInformation;

    public BlobStorageException(String errorCode, String message, int httpStatusCode, Object extendedInformation, Exception cause) {
        super(message, cause);
        this.errorCode = errorCode;
        this.httpStatusCode = httpStatusCode;
        this.extendedInformation = extendedInformation;
    }
}
