// Stand-in for the Fabric/Crashlytics SDK (not served), written from its callers in app/support.
package app.support;

public interface EventConverter<T> {
    byte[] toBytes(T event) throws java.io.IOException;
}
