// Stands in for Glide's Util.createQueue, as PooledInputStream calls it.
package app.support;

import java.util.ArrayDeque;
import java.util.Queue;

public final class Pools {
    public static <T> Queue<T> createQueue(int size) {
        return new ArrayDeque<>(size);
    }
}
