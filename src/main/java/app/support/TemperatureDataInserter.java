/*
 * Room insertion adapter for TemperatureRoomData. createQuery supplies the INSERT, and bind fills
 * its five placeholders in column order for each entity.
 */
package app.support;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanlero.database.roomdatabase.models.TemperatureRoomData;

public class TemperatureDataInserter extends EntityInsertionAdapter<TemperatureRoomData> {
    public final TemperatureRoomDao database;

    public TemperatureDataInserter(TemperatureRoomDao dataBase, RoomDatabase abstractRoomDatabase) {
        super(abstractRoomDatabase);
        this.database = dataBase;
    }

    @Override
    public void bind(SupportSQLiteStatement supportSQLiteStatement, TemperatureRoomData response) {
        // nullif in the query stores an id of 0 as NULL.
        supportSQLiteStatement.bindLong(1, response.getId());
        supportSQLiteStatement.bindLong(2, response.getPatientID());
        supportSQLiteStatement.bindDouble(3, response.getTemperature());
        supportSQLiteStatement.bindDouble(4, response.getTibiaTemperature());
        // bindString does not accept null, so a missing timestamp uses bindNull.
        if (response.getRecordedTimeStamp() == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, response.getRecordedTimeStamp());
        }
    }

    @Override
    public String createQuery() {
        // OR ABORT makes a constraint violation fail this insert.
        return "INSERT OR ABORT INTO `temperature_data`(`id`,`patientID`,`temperature`,`tibiaTemperature`,`recordedTimeStamp`) VALUES (nullif(?, 0),?,?,?,?)";
    }
}
