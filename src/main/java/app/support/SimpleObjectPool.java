// Stands in for androidx's Pools.SimplePool under the ObjectPool name FactoryPools uses; the pooling is androidx's.
package app.support;

public class SimpleObjectPool<T> extends androidx.core.util.Pools.SimplePool<T> implements ObjectPool<T> {
    public SimpleObjectPool(int maxPoolSize) {
        super(maxPoolSize);
    }
}
