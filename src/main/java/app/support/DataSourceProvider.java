/*
 * Single-method interface for anything that can supply a FileSetHolder.
 */
package app.support;

public interface DataSourceProvider {
    FileSetHolder getDataSource();
}
