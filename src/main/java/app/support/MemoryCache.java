/*
 * Describes a keyed in-memory store of Glide resources. It can be cleared or trimmed with an int
 * argument, and it tells a listener when a resource is removed.
 */
package app.support;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

public interface MemoryCache {

    interface ResourceRemovedListener {
        void onResourceRemoved(Resource<?> removed);
    }

    void clear();

    Resource<?> put(Key key, Resource<?> value);

    Resource<?> remove(Key key);

    void setResourceRemovedListener(ResourceRemovedListener listener);

    void trimMemory(int i);
}
