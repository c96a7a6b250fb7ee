package app.support;

/** Bytes that can be read one at a time. */
public interface ByteData {
    byte byteAt(int index);

    int size();
}
