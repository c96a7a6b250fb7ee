/*
 * Cursor factory for an SQLCipher database that reports each query to a listener, wrapped in
 * SqlQueryWrapper, just before creating an ordinary SQLiteCursor for it.
 */
package app.support;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteCursor;
import net.sqlcipher.database.SQLiteCursorDriver;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteQuery;

public class LoggingCursorFactory implements SQLiteDatabase.CursorFactory {
    public final DatabaseConfig config;
    public final QueryListener queryListener;

    public LoggingCursorFactory(DatabaseConfig config2, QueryListener listener) {
        this.config = config2;
        this.queryListener = listener;
    }

    @Override
    public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery query) {
        // The listener runs synchronously on the querying thread; if it throws, the exception
        // leaves newCursor and no cursor is built.
        this.queryListener.onQuery(new SqlQueryWrapper(query));
        return new SQLiteCursor(db, masterQuery, editTable, query);
    }
}
