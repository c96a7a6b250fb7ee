package app.support;

public interface ConfigProvider {

  /**
   * One shared SourceProvider, created when the interface is initialized.
   */
  ConfigProvider DEFAULT = new SourceProvider();


  DataSource loadNamed(String cfg, boolean isDefault) throws DataSourceLookup.DataSourceProviderException;


  DataSource load() throws DataSourceLookup.DataSourceProviderException;

}
