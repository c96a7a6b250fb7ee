/*
 * Reusable Room statement with a single id placeholder. Unlike TemperatureDataDeleter, it takes no
 * record, so a row can be deleted by its id alone.
 */
package app.support;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/** Deletes one temperature_data row; its caller binds the id. */
public class TemperatureDeleteStatement extends SharedSQLiteStatement {
    public final TemperatureRoomDao dao;

    public TemperatureDeleteStatement(TemperatureRoomDao dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM temperature_data WHERE id = ?";
    }
}
