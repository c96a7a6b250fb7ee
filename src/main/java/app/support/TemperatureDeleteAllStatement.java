/*
 * Shared statement that Room reuses to remove every row of temperature_data with one DELETE that
 * has no placeholder, so nothing needs binding.
 */
package app.support;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/** Empties temperature_data (TemperatureDao.deleteAll). */
public class TemperatureDeleteAllStatement extends SharedSQLiteStatement {
    public final TemperatureRoomDao dao;

    public TemperatureDeleteAllStatement(TemperatureRoomDao dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM temperature_data";
    }
}
