package app.support;

import androidx.room.RoomDatabase;

/** The single-row insert of steps_data: the same statement as the batch insert. */
public class StepInsert extends StepsBatchInsert {
    public StepInsert(StepsRoomDao dao, RoomDatabase database) {
        super(dao, database);
    }
}
