package app.support;

/**
 * Passes straight through to DataSources, and open failures reach the caller unchanged.
 */
public final class SourceProvider implements ConfigProvider {

    @Override
    public DataSource loadNamed(String taskName, boolean equals) throws DataSources.OpenException {
        return DataSources.openNamed(taskName, equals);
    }

    @Override
    public DataSource load() throws DataSources.OpenException {
        return DataSources.openDefault();
    }
}
