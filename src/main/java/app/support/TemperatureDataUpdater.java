/*
 * Room adapter that writes every column of a TemperatureRoomData back to the row that matches its
 * id; UPDATE OR ABORT makes a constraint conflict abort the statement.
 */
package app.support;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanlero.database.roomdatabase.models.TemperatureRoomData;

/** Updates one temperature_data row by its id. */
public class TemperatureDataUpdater extends EntityDeletionOrUpdateAdapter<TemperatureRoomData> {
    public final TemperatureRoomDao dao;

    public TemperatureDataUpdater(TemperatureRoomDao dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "UPDATE OR ABORT `temperature_data` SET `id` = ?,`patientID` = ?,`temperature` = ?,`tibiaTemperature` = ?,`recordedTimeStamp` = ? WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, TemperatureRoomData value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getPatientID());
        // Temperatures are bound as doubles, and ids and the patient id as longs, to match the
        // placeholders' column order.
        stmt.bindDouble(3, value.getTemperature());
        stmt.bindDouble(4, value.getTibiaTemperature());
        RomRecordDaoImpl.bindText(stmt, 5, value.getRecordedTimeStamp());
        // Placeholder 6 is the WHERE clause, so the same id both picks the row and is written back
        // unchanged at placeholder 1.
        stmt.bindLong(6, value.getId());
    }
}
