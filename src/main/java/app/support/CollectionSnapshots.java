// Stands in for Glide's Util.getSnapshot: a copy of a collection to iterate while listeners change it.
package app.support;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class CollectionSnapshots {
    private CollectionSnapshots() {
    }

    public static <T> List<T> snapshot(Collection<T> other) {
        List<T> result = new ArrayList<>(other.size());
        for (T item : other) {
            if (item != null) {
                result.add(item);
            }
        }
        return result;
    }
}
