/*
 * A Room insert adapter for steps_data. Room takes the SQL from createQuery, then calls bind for
 * each StepsRoomData row, filling the five placeholders in column order.
 */
package app.support;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanlero.database.roomdatabase.models.StepsRoomData;

/**
 * Writes StepsRoomData rows into steps_data; an id of 0 is inserted as NULL, so SQLite assigns it.
 */
public class StepsBatchInsert extends EntityInsertionAdapter<StepsRoomData> {
    public final StepsRoomDao dao;

    public StepsBatchInsert(StepsRoomDao dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        // With OR ABORT, a conflicting row such as a duplicate id aborts the statement and raises
        // an error rather than replacing the row. nullif(?, 0) turns an id of 0 into NULL, so
        // SQLite picks the key.
        return "INSERT OR ABORT INTO `steps_data` (`id`,`patientID`,`recordedStartDateTime`,`recordedTimeStamp`,`steps`) VALUES (nullif(?, 0),?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, StepsRoomData value) {
        // Binding 0 here leads to an auto-assigned id. Any other value is stored as given.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getPatientID());
        RomRecordDaoImpl.bindText(stmt, 3, value.getRecordedStartDateTime());
        RomRecordDaoImpl.bindText(stmt, 4, value.getRecordedTimeStamp());
        stmt.bindLong(5, value.getSteps());
    }
}
