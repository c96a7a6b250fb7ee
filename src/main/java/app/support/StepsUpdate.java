package app.support;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/** Sets the step count of one row; its caller binds steps and id. */
public class StepsUpdate extends SharedSQLiteStatement {
    public final StepsRoomDao dao;

    public StepsUpdate(StepsRoomDao dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "UPDATE steps_data SET steps = ? WHERE id = ?";
    }
}
