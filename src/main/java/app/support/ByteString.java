/*
 * Wraps a byte array and compares instances by content: equals checks the length and then each
 * byte, and hashCode computes a content hash once and caches it in the volatile hash field.
 * Instances come straight from an array, from a copied slice, or from a string's UTF-8 bytes.
 * Their bytes can be copied out or read as a stream.
 */
package app.support;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public final class ByteString {
    public static final ByteString EMPTY = new ByteString(new byte[0]);
    public final byte[] data;
    public volatile int hash = 0;

    /**
     * Stores the given array itself, so data and the caller share it; copyFrom is the path that
     * copies.
     */
    public ByteString(byte[] bytes) {
        this.data = bytes;
    }

    /**
     * Copies size bytes starting at offset into a new array; out-of-range bounds surface as
     * System.arraycopy exceptions.
     */
    public static ByteString copyFrom(byte[] bytes, int offset, int size) {
        byte[] copy = new byte[size];
        System.arraycopy(bytes, offset, copy, 0, size);
        return new ByteString(copy);
    }

    public int size() {
        return this.data.length;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ByteString)) {
            return false;
        }
        ByteString byteString = (ByteString) other;
        byte[] bytes = this.data;
        int length = bytes.length;
        byte[] otherBytes = byteString.data;
        if (length != otherBytes.length) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            if (bytes[i] != otherBytes[i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int cached = this.hash;
        if (cached != 0) {
            return cached;
        }
        byte[] bytes = this.data;
        int length = bytes.length;
        // The hash starts from the length and folds in each signed byte times 31; for bytes {1, 2}
        // it goes 2, then 2*31+1=63, then 63*31+2=1955.
        int h = length;
        for (int i = 0; i < length; i++) {
            h = (h * 31) + bytes[i];
        }
        // Zero means "not computed yet" in the cache, so a real zero hash is stored as 1 and later
        // calls return the cached value instead of rescanning.
        if (h == 0) {
            h = 1;
        }
        this.hash = h;
        return h;
    }

    public static ByteString fromUtf8(String text) {
        try {
            return new ByteString(text.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // The JVM must support UTF-8, so this only wraps the checked exception that getBytes
            // declares.
            throw new RuntimeException("UTF-8 not supported.", e);
        }
    }

    public void copyTo(byte[] target, int sourceOffset, int targetOffset, int length) {
        System.arraycopy(this.data, sourceOffset, target, targetOffset, length);
    }

    public InputStream toInputStream() {
        return new ByteArrayInputStream(this.data);
    }
}
