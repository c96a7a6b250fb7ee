// Stands in for FactoryPools' no-op Resetter (nested in Glide): leaves a released instance as it is.
package app.support;

public final class NoOpResetter implements FactoryPools.Resetter<Object> {
    @Override
    public void reset(Object instance) {
    }
}
