// Stands in for FactoryPools' list Factory (nested in Glide): new empty lists for the list pool.
package app.support;

import java.util.ArrayList;
import java.util.List;

public final class ListFactory<T> implements FactoryPools.Factory<List<T>> {
    @Override
    public List<T> create() {
        return new ArrayList<>();
    }
}
