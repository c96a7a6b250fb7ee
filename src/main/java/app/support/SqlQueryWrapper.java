package app.support;

import net.sqlcipher.database.SQLiteQuery;

/** A query about to run, as told to a QueryListener. */
public class SqlQueryWrapper {
    public final SQLiteQuery query;

    public SqlQueryWrapper(SQLiteQuery query) {
        this.query = query;
    }

    @Override
    public String toString() {
        return query.toString();
    }
}
