package app.support;

/** Read access to a sequence of bytes. */
public interface ByteAccessor {
    byte byteAt(int index);

    int size();
}
