// Stands in for Glide's ResourceCacheKey (package-private in Glide): the disk cache key of a transformed resource.
package app.support;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.Objects;

/**
 * Two loads share one disk-cache entry only when all seven fields other than the array pool are
 * equal. The pool is used only for scratch bytes while hashing.
 */
public final class DataCacheKey implements Key {
    private final ArrayPool arrayPool;
    private final Key sourceKey;
    private final Key signature;
    private final int width;
    private final int height;
    private final Transformation<?> transformation;
    private final Class<?> resourceClass;
    private final Options options;

    public DataCacheKey(ArrayPool arrayPool, Key sourceKey, Key signature, int width, int height,
                        Transformation<?> transformation, Class<?> resourceClass, Options options) {
        this.arrayPool = arrayPool;
        this.sourceKey = sourceKey;
        this.signature = signature;
        this.width = width;
        this.height = height;
        this.transformation = transformation;
        this.resourceClass = resourceClass;
        this.options = options;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Borrows an array of exactly 8 bytes from the pool. The dimensions are written
        // big-endian, so width 100 and height 50 become 00 00 00 64 00 00 00 32. The array goes
        // back to the pool at the end of the method.
        byte[] dimensions = arrayPool.getExact(8, byte[].class);
        ByteBuffer.wrap(dimensions).putInt(width).putInt(height);
        // The digest depends on the order of these updates. Reordering them changes every key, so
        // files cached under the old keys would no longer be found.
        signature.updateDiskCacheKey(messageDigest);
        sourceKey.updateDiskCacheKey(messageDigest);
        messageDigest.update(dimensions);
        // A null transformation adds nothing, and equals treats two null transformations as equal.
        if (transformation != null) {
            transformation.updateDiskCacheKey(messageDigest);
        }
        options.updateDiskCacheKey(messageDigest);
        messageDigest.update(resourceClass.getName().getBytes(CHARSET));
        arrayPool.put(dimensions);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DataCacheKey)) {
            return false;
        }
        DataCacheKey other = (DataCacheKey) o;
        return width == other.width && height == other.height && sourceKey.equals(other.sourceKey)
                && signature.equals(other.signature) && Objects.equals(transformation, other.transformation)
                && resourceClass.equals(other.resourceClass) && options.equals(other.options);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so keys that are equal always have equal
        // hashes.
        return Objects.hash(sourceKey, signature, width, height, transformation, resourceClass, options);
    }
}
