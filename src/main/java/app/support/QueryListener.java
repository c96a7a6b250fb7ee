/*
 * Callback contract whose one method is handed a SqlQueryWrapper by whoever invokes it.
 */
package app.support;

public interface QueryListener {
    void onQuery(SqlQueryWrapper query);
}
