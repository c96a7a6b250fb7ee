/*
 * Room adapter that removes a temperature record: Room takes the query from createQuery, and bind
 * fills its placeholder from each record passed in.
 */
package app.support;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanlero.database.roomdatabase.models.TemperatureRoomData;

/** Deletes one temperature_data row by its id. */
public class TemperatureDataDeleter extends EntityDeletionOrUpdateAdapter<TemperatureRoomData> {
    public final TemperatureRoomDao dao;

    public TemperatureDataDeleter(TemperatureRoomDao dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `temperature_data` WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, TemperatureRoomData value) {
        // Only the id is bound, to the single placeholder, so no other field of the record affects
        // which row is removed.
        stmt.bindLong(1, value.getId());
    }
}
