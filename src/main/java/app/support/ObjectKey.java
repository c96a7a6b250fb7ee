/*
 * Cache key that wraps one non-null object. Equality and hash code come from that object, and the
 * digest is fed the bytes of its toString text in the key charset, so the digest depends only on
 * that text.
 */
package app.support;

import java.security.MessageDigest;

/**
 * A simple key by Object.
 */
public final class ObjectKey implements CacheKey {

  public final Object object;

  public ObjectKey(Object object) {
    // Rejecting null here lets equals, hashCode and updateDigest call the object without checks.
    Checks.checkNotNull(object);
    this.object = object;
  }

  @Override
  public void updateDigest(MessageDigest messageDigest) {
    messageDigest.update(object.toString().getBytes(CacheKey.CHARSET));
  }

  @Override
  public boolean equals(Object o) {
    // Only another ObjectKey can be equal; instanceof also makes null compare false.
    if (o instanceof ObjectKey) {
      ObjectKey other = (ObjectKey) o;
      return object.equals(other.object);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return object.hashCode();
  }

  @Override
  public String toString() {
    return "ObjectKey{"
        + "object="
        + object
        + '}';
  }
}
