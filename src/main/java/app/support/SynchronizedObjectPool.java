// Stands in for androidx's Pools.SynchronizedPool under the ObjectPool name FactoryPools uses; the pooling is androidx's.
package app.support;

public class SynchronizedObjectPool<T> extends androidx.core.util.Pools.SynchronizedPool<T> implements ObjectPool<T> {
    public SynchronizedObjectPool(int maxPoolSize) {
        super(maxPoolSize);
    }
}
