/*
 * Hand-written Room DAO for the rom_data table on the RoomDatabase it is given. The constructor
 * prepares three reusable statements: an insert adapter binding all seventeen columns, a
 * delete-by-id adapter and a shared delete-all statement. Every write method runs inside a
 * transaction begun and ended on db. Reads go through RoomSQLiteQuery and map each cursor row to a
 * ROMRoomData. A caller working in batches should note that getAll returns at most 1000 rows while
 * getCount counts them all.
 */
package app.support;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanlero.database.roomdatabase.models.ROMRoomData;

import java.util.ArrayList;
import java.util.List;

/**
 * rom_data, written after the steps and temperature DAOs: batch insert, the first 1000 rows, count,
 * delete one row, delete all.
 */
public final class RomRecordDaoImpl implements RomRecordDao {
    /**
     * Used to open transactions and run queries; the three statements below are bound to this same
     * database.
     */
    public final RoomDatabase db;
    public final EntityInsertionAdapter<ROMRoomData> insertionAdapter;
    public final EntityDeletionOrUpdateAdapter<ROMRoomData> deletionAdapter;
    public final SharedSQLiteStatement deleteAllStatement;

    public RomRecordDaoImpl(RoomDatabase database) {
        this.db = database;
        this.insertionAdapter = new EntityInsertionAdapter<ROMRoomData>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) writes NULL instead of an id of 0, so an unset id is never stored
                // as 0. OR ABORT makes a constraint violation throw; inside insertAll's
                // transaction that skips setTransactionSuccessful and rolls back the batch.
                return "INSERT OR ABORT INTO `rom_data` (`id`,`patientID`,`extension`,`flexion`,`extensionAccuracy`,`flexionAccuracy`,`recordedStartDateTime`,`recordedEndDateTime`,`combinedAccuracy`,`fGyroAccuracy`,`fAccAccuracy`,`fMgmAccuracy`,`fOriAccuracy`,`tGyroAccuracy`,`tAccAccuracy`,`tMgmAccuracy`,`tOriAccuracy`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ROMRoomData value) {
                // Bind positions 1 to 17 follow the column order in createQuery, so adding a
                // column means changing both together.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getPatientID());
                stmt.bindLong(3, value.getExtension());
                stmt.bindLong(4, value.getFlexion());
                stmt.bindLong(5, value.getExtensionAccuracy());
                stmt.bindLong(6, value.getFlexionAccuracy());
                // Only the two date-time strings go through the null check, because bindString
                // does not accept null.
                bindText(stmt, 7, value.getRecordedStartDateTime());
                bindText(stmt, 8, value.getRecordedEndDateTime());
                stmt.bindLong(9, value.getCombinedAccuracy());
                stmt.bindLong(10, value.getFGyroAccuracy());
                stmt.bindLong(11, value.getFAccAccuracy());
                stmt.bindLong(12, value.getFMgmAccuracy());
                stmt.bindLong(13, value.getFOriAccuracy());
                stmt.bindLong(14, value.getTGyroAccuracy());
                stmt.bindLong(15, value.getTAccAccuracy());
                stmt.bindLong(16, value.getTMgmAccuracy());
                stmt.bindLong(17, value.getTOriAccuracy());
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<ROMRoomData>(database) {
            @Override
            public String createQuery() {
                // Only the id is bound, so a row with a matching id is deleted whatever the
                // object's other fields hold.
                return "DELETE FROM `rom_data` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ROMRoomData value) {
                stmt.bindLong(1, value.getId());
            }
        };
        // One compiled statement reused across calls; each acquire in deleteAll must be paired
        // with a release.
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM rom_data";
            }
        };
    }

    /**
     * Turns null into SQL NULL so a missing date-time never reaches bindString.
     */
    static void bindText(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    @Override
    public void insertAll(ArrayList<ROMRoomData> romList) {
        // The whole batch is one transaction: if any row fails, endTransaction runs without
        // setTransactionSuccessful and none of the rows are kept.
        db.beginTransaction();
        try {
            insertionAdapter.insert(romList);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public List<ROMRoomData> getAll() {
        // LIMIT 1000 with no ORDER BY caps the result and leaves SQLite to choose which rows come
        // back: a table of 2500 rows gives 1000 here, while getCount reports 2500.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM rom_data LIMIT 1000", 0);
        Cursor cursor = db.query(statement);
        try {
            // The list is sized from the cursor's row count; an empty table yields an empty list,
            // not null.
            List<ROMRoomData> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                ROMRoomData item = new ROMRoomData();
                // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing, so
                // a renamed column fails here instead of reading the wrong index.
                item.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
                item.setPatientID(cursor.getInt(cursor.getColumnIndexOrThrow("patientID")));
                item.setExtension(cursor.getInt(cursor.getColumnIndexOrThrow("extension")));
                item.setFlexion(cursor.getInt(cursor.getColumnIndexOrThrow("flexion")));
                // The two accuracy values are cast to byte, so only the low 8 bits survive: a
                // stored 300 comes back as 44.
                item.setExtensionAccuracy((byte) cursor.getInt(cursor.getColumnIndexOrThrow("extensionAccuracy")));
                item.setFlexionAccuracy((byte) cursor.getInt(cursor.getColumnIndexOrThrow("flexionAccuracy")));
                // A NULL column comes back as null, matching the nulls bindText writes.
                item.setRecordedStartDateTime(cursor.getString(cursor.getColumnIndexOrThrow("recordedStartDateTime")));
                item.setRecordedEndDateTime(cursor.getString(cursor.getColumnIndexOrThrow("recordedEndDateTime")));
                item.setCombinedAccuracy(cursor.getInt(cursor.getColumnIndexOrThrow("combinedAccuracy")));
                item.setFGyroAccuracy(cursor.getInt(cursor.getColumnIndexOrThrow("fGyroAccuracy")));
                item.setFAccAccuracy(cursor.getInt(cursor.getColumnIndexOrThrow("fAccAccuracy")));
                item.setFMgmAccuracy(cursor.getInt(cursor.getColumnIndexOrThrow("fMgmAccuracy")));
                item.setFOriAccuracy(cursor.getInt(cursor.getColumnIndexOrThrow("fOriAccuracy")));
                item.setTGyroAccuracy(cursor.getInt(cursor.getColumnIndexOrThrow("tGyroAccuracy")));
                item.setTAccAccuracy(cursor.getInt(cursor.getColumnIndexOrThrow("tAccAccuracy")));
                item.setTMgmAccuracy(cursor.getInt(cursor.getColumnIndexOrThrow("tMgmAccuracy")));
                item.setTOriAccuracy(cursor.getInt(cursor.getColumnIndexOrThrow("tOriAccuracy")));
                result.add(item);
            }
            return result;
        } finally {
            // Closing the cursor and releasing the pooled query in finally keeps both from leaking
            // even if mapping a row throws.
            cursor.close();
            statement.release();
        }
    }

    @Override
    public int getCount() {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT COUNT(id) FROM rom_data", 0);
        Cursor cursor = db.query(statement);
        try {
            // An aggregate with no GROUP BY always yields one row; the 0 fallback only covers an
            // empty cursor.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public void delete(ROMRoomData romRoomData) {
        db.beginTransaction();
        try {
            // The row is matched by its bound id; an id not in the table changes nothing and the
            // transaction still commits.
            deletionAdapter.handle(romRoomData);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        // Acquired before the transaction starts and released in finally after it ends, so the
        // shared statement goes back whether the delete succeeds or throws.
        SupportSQLiteStatement stmt = deleteAllStatement.acquire();
        db.beginTransaction();
        try {
            // The count of removed rows that executeUpdateDelete returns is discarded.
            stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            deleteAllStatement.release(stmt);
        }
    }
}
