/*
 * A Room delete adapter for steps_data. Room takes the SQL from createQuery and calls bind once
 * for each entity, filling the single placeholder with that entity's id.
 */
package app.support;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanlero.database.roomdatabase.models.StepsRoomData;

/** Deletes one steps_data row by its id. */
public class StepDelete extends EntityDeletionOrUpdateAdapter<StepsRoomData> {
    public final StepsRoomDao dao;

    public StepDelete(StepsRoomDao dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `steps_data` WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, StepsRoomData value) {
        // Only the id is bound, so every other field of the passed row is ignored when matching.
        stmt.bindLong(1, value.getId());
    }
}
