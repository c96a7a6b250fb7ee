// The name DataCacheGenerator gives Glide's DataFetcher for its callback: LoadCallback is DataFetcher.DataCallback.
package app.support;

import com.bumptech.glide.load.data.DataFetcher;

public interface Fetcher {
    interface LoadCallback<T> extends DataFetcher.DataCallback<T> {
    }
}
