/*
 * Supplies Room with an unconditional DELETE on steps_data. SharedSQLiteStatement compiles it once
 * and reuses it, and each run removes every row.
 */
package app.support;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/** Empties steps_data (StepsDao.clear). */
public class StepStatementPool extends SharedSQLiteStatement {
    public final StepsRoomDao dao;

    public StepStatementPool(StepsRoomDao dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM steps_data";
    }
}
