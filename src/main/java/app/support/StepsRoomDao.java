/*
 * Room data-access object for the steps_data table, built around adapters created against the same
 * database. insertAll, insert and delete run their adapter inside a transaction, getAll and
 * getCount run raw queries and map the cursor, and clear executes a pooled shared statement. Each
 * write marks its transaction successful only after the adapter returns, so an exception ends it
 * uncommitted. Cursors and queries are released in finally blocks, so pooled statements go back
 * even when mapping throws.
 */
package app.support;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import com.lanlero.database.roomdatabase.models.StepsRoomData;

import java.util.ArrayList;
import java.util.List;

public final class StepsRoomDao implements StepsDao {

    public final RoomDatabase db;

    public final EntityInsertionAdapter batchInsertAdapter;

    public final EntityInsertionAdapter insertAdapter;

    public final EntityDeletionOrUpdateAdapter deleteAdapter;

    public final SharedSQLiteStatement updateAdapter;

    public final SharedSQLiteStatement preparedStatements;

    public StepsRoomDao(RoomDatabase database) {

        this.db = database;
        // Each adapter receives this DAO and the database; the SQL behind each write is defined in
        // these adapter classes, not here.
        this.batchInsertAdapter = new StepsBatchInsert(this, database);
        this.insertAdapter = new StepInsert(this, database);
        this.deleteAdapter = new StepDelete(this, database);
        this.updateAdapter = new StepsUpdate(this, database);
        this.preparedStatements = new StepStatementPool(this, database);
    }

    @Override
    public void insertAll(ArrayList<StepsRoomData> records) {
        this.db.beginTransaction();
        try {
            this.batchInsertAdapter.insert(records);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public List<StepsRoomData> getAll() {
        // The 0 is the bind-argument count; LIMIT 1000 caps the result at 1000 rows, in whatever
        // order the table yields them.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM steps_data LIMIT 1000", 0);
        Cursor cursor = this.db.query(statement);
        try {
            // Column positions are resolved once by name before the loop; getColumnIndexOrThrow
            // throws IllegalArgumentException for a missing column, and the finally block still
            // closes the cursor.
            int idIndex =
                    cursor.getColumnIndexOrThrow("id");

            int patientIdIndex =
                    cursor.getColumnIndexOrThrow("patientID");

            int startTimeIndex =
                    cursor.getColumnIndexOrThrow("recordedStartDateTime");

            int timestampIndex =
                    cursor.getColumnIndexOrThrow("recordedTimeStamp");

            int stepsIndex =
                    cursor.getColumnIndexOrThrow("steps");

            // The list is sized to the cursor's row count, and an empty table gives an empty list,
            // not null.
            List<StepsRoomData> results = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                StepsRoomData item = new StepsRoomData();
                int id1 = cursor.getInt(idIndex);
                item.setId(id1);
                int patientID1 = cursor.getInt(patientIdIndex);
                item.setPatientID(patientID1);
                String recordedStartDateTime1 = cursor.getString(startTimeIndex);
                item.setRecordedStartDateTime(recordedStartDateTime1);
                String recordedTimeStamp1 = cursor.getString(timestampIndex);
                item.setRecordedTimeStamp(recordedTimeStamp1);
                int steps1 = cursor.getInt(stepsIndex);
                item.setSteps(steps1);
                results.add(item);
            }
            return results;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public int getCount() {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT COUNT(id) FROM steps_data", 0);
        Cursor cursor = this.db.query(statement);
        try {
            // If no row comes back, the count falls back to 0.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public void insert(StepsRoomData data) {
        this.db.beginTransaction();
        try {
            this.insertAdapter.insert(data);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void delete(StepsRoomData data) {
        this.db.beginTransaction();
        try {
            this.deleteAdapter.handle(data);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void clear() {
        // The statement is taken from the pool before the transaction opens and returned only
        // after it ends, so it is not handed out again while in use.
        SupportSQLiteStatement stmt = this.preparedStatements.acquire();
        this.db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.preparedStatements.release(stmt);
        }
    }
}
