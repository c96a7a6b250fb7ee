/*
 * Describes a cancellable load request and the listener it reports through. The listener hears
 * when the load starts, when it fails (with key, exception, fetcher and data source), and when a
 * resource is ready (with two keys).
 */
package app.support;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.data.DataFetcher;

public interface Request {
    interface RequestListener {
        void onLoadStarted();

        void onLoadFailed(Key key, Exception e, DataFetcher<?> fetcher, DataSource dataSource);

        void onResourceReady(Key key, Object resource, DataFetcher<?> fetcher, DataSource dataSource,Key originalKey);
    }

    boolean isRunning();

    void cancel();
}
