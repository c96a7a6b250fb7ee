/*
 * Size-bounded cache that evicts the least recently used entries. The access-ordered LinkedHashMap
 * keeps the least recently read or written entry first, and put adds each item's sizeOf to the
 * running size. trimToSize then removes entries from the front, calling onEntryEvicted for each,
 * until the size fits. With the default sizeOf of 1, maxSize is simply an entry count.
 */
package app.support;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache<T, Y> {
  public final Map<T, Y> map = new LinkedHashMap<>(100, 0.75f, true);
  public final long initialMaxSize;
  public long maxSize;
  public long size;

  public LruCache(long size) {
    initialMaxSize = size;
    maxSize = size;
  }

  public synchronized Y get(T key) {
    return map.get(key);
  }

  public synchronized Y put(T key, Y item) {
    long itemSize = sizeOf(item);
    // An item at least as large as maxSize is not stored; it is reported through onEntryEvicted
    // and null is returned.
    if (itemSize >= maxSize) {
      onEntryEvicted(key, item);
      return null;
    }

    if (item != null) {
      size += itemSize;
    }

    Y result = map.put(key, item);
    if (result != null) {
      size -= sizeOf(result);
      // Replacing a key with an equal value is not reported as an eviction.
      if (!result.equals(item)) {
        onEntryEvicted(key, result);
      }
    }
    evict();

    return result;
  }

  public synchronized long getMaxSize() {
    return maxSize;
  }

  public void evictAll() {
    trimToSize(0);
  }

  public synchronized Y remove(T key) {
    Y value = map.remove(key);
    if (value != null) {
      size -= sizeOf(value);
    }
    return value;
  }

  public int sizeOf(Y item) {
    return 1;
  }

  public void onEntryEvicted(T key, Y value) {}

  public final void evict() {
    trimToSize(maxSize);
  }

  // Evicts least recently used entries until the total size is at most the given size.
  public synchronized void trimToSize(long size) {
    Map.Entry<T, Y> last;
    Iterator<Map.Entry<T, Y>> cache;
    while (this.size > size) {
      cache = map.entrySet().iterator();
      last = cache.next();
      final Y toRemove = last.getValue();
      this.size -= sizeOf(toRemove);
      final T key = last.getKey();
      cache.remove();
      onEntryEvicted(key, toRemove);
    }
  }
}
