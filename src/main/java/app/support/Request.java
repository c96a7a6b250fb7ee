package app.support;

public interface Request {
    interface RequestListener {
        void onLoadStarted();

        void onLoadFailed(Key key, Exception e, DataFetcher<?> fetcher, DataSource dataSource);

        void onResourceReady(Key key, Object resource, DataFetcher<?> fetcher, DataSource dataSource,Key originalKey);
    }

    boolean isRunning();

    void cancel();
}
