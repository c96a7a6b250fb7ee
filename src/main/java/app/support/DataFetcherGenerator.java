// Stands in for Glide's DataFetcherGenerator (package-private in Glide), as DataCacheGenerator implements it.
package app.support;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.data.DataFetcher;

public interface DataFetcherGenerator {
    /** Starts the next fetcher that can load; false when none is left to try. */
    boolean startNext();

    void cancel();

    interface FetcherReadyCallback {
        void onDataFetcherReady(Key sourceKey, Object data, DataFetcher<?> fetcher, DataSource dataSource,
                                Key attemptedKey);

        void onDataFetcherFailed(Key attemptedKey, Exception e, DataFetcher<?> fetcher, DataSource dataSource);
    }
}
