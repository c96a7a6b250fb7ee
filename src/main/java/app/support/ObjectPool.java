// Stands in for androidx's Pools.Pool as Glide's FactoryPools wraps it: acquire an instance (null when empty), release one back.
package app.support;

public interface ObjectPool<T> {
    T acquire();

    boolean release(T instance);
}
