// Stands in for FactoryPools' list Resetter (nested in Glide): a list goes back to the pool empty.
package app.support;

import java.util.List;

public final class ListResetter<T> implements FactoryPools.Resetter<List<T>> {
    @Override
    public void reset(List<T> instance) {
        instance.clear();
    }
}
