/*
 * Room data access for the temperature_data table, built on adapters and shared statements created
 * once in the constructor. Each write runs inside a transaction. The transaction is marked
 * successful only after the adapter or statement returns, so an exception ends it without
 * committing. Each read acquires a query, maps cursor rows to TemperatureRoomData, and closes the
 * cursor and releases the query in a finally block.
 */
package app.support;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import com.lanlero.database.roomdatabase.models.TemperatureRoomData;

import java.util.ArrayList;
import java.util.List;

public final class TemperatureRoomDao
        implements TemperatureDao {
    /**
     * Used by every method here for both transactions and queries.
     */
    public final RoomDatabase roomDatabase;

    public final EntityInsertionAdapter __insertionAdapterOfTemperatureData;

    public final EntityDeletionOrUpdateAdapter __deletionAdapterOfTemperatureData;

    public final EntityDeletionOrUpdateAdapter __updateAdapterOfTemperatureData;

    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public final SharedSQLiteStatement __preparedStmtOfDeleteTemperatureData;

    /**
     * Each adapter and statement receives this DAO and the database. They are built once and
     * reused on every call.
     */
    public TemperatureRoomDao(RoomDatabase __db) {
        this.roomDatabase = __db;
        this.__insertionAdapterOfTemperatureData = new TemperatureDataInserter(this, __db);
        this.__deletionAdapterOfTemperatureData = new TemperatureDataDeleter(this, __db);
        this.__updateAdapterOfTemperatureData = new TemperatureDataUpdater(this, __db);
        this.__preparedStmtOfDeleteAll = new TemperatureDeleteAllStatement(this, __db);
        this.__preparedStmtOfDeleteTemperatureData = new TemperatureDeleteStatement(this, __db);
    }

    @Override
    public void  insertAll(ArrayList<TemperatureRoomData> temperatureData){
        // One transaction covers the whole list, so an exception on any row rolls back every row
        // of this call.
        roomDatabase.beginTransaction();
        try {
            __insertionAdapterOfTemperatureData.insert(temperatureData);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    @Override
    public List<TemperatureRoomData> getAll(){
        // At most 1000 rows come back and there is no ORDER BY, so when the table holds more,
        // SQLite decides which rows are returned.
        final String _sql = "SELECT * FROM temperature_data LIMIT 1000";
        // Zero bind arguments, because the query has no placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = roomDatabase.query(_statement);
        try {
            // Column indexes are looked up by name once, before iterating; a missing column throws
            // IllegalArgumentException.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfPatientID = _cursor.getColumnIndexOrThrow("patientID");
            final int _cursorIndexOfTemperatureValue = _cursor.getColumnIndexOrThrow("temperature");
            final int _cursorIndexOfTibiaTemperature = _cursor.getColumnIndexOrThrow("tibiaTemperature");
            final int _cursorIndexOfAddedInDb = _cursor.getColumnIndexOrThrow("recordedTimeStamp");
            // Sized to the cursor's row count up front, so adding rows does not grow the list.
            final List<TemperatureRoomData> _result = new ArrayList<TemperatureRoomData>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final TemperatureRoomData _item;
                _item = new TemperatureRoomData();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final long _tmpPatientID;
                _tmpPatientID = _cursor.getLong(_cursorIndexOfPatientID);
                _item.setPatientID(_tmpPatientID);
                final double _tmpTemperatureValue;
                _tmpTemperatureValue = _cursor.getDouble(_cursorIndexOfTemperatureValue);
                _item.setTemperature(_tmpTemperatureValue);
                final double _tmpTibiaTemperature;
                _tmpTibiaTemperature = _cursor.getDouble(_cursorIndexOfTibiaTemperature);
                _item.setTibiaTemperature(_tmpTibiaTemperature);
                String _tmpAddedInDatabaseTimestamp;
                // The recordedTimeStamp column is read as a string and stored without parsing.
                _tmpAddedInDatabaseTimestamp= _cursor.getString(_cursorIndexOfAddedInDb);
                _item.setRecordedTimeStamp(_tmpAddedInDatabaseTimestamp);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the acquired query run even if mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int getCount(){
        final String _sql = "SELECT COUNT(id) FROM temperature_data";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = roomDatabase.query(_statement);
        try {
            final int _result;
            // A COUNT query returns one row; the zero fallback covers only a cursor with no first
            // row.
            if(_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insert(TemperatureRoomData temperatureData) {
        roomDatabase.beginTransaction();
        try {
            // Same transaction wrapping as insertAll, applied to one row.
            __insertionAdapterOfTemperatureData.insert(temperatureData);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    @Override
    public void delete(TemperatureRoomData temperatureData) {
        roomDatabase.beginTransaction();
        try {
            // The result of handle is not used; the transaction commits even if no row matched.
            __deletionAdapterOfTemperatureData.handle(temperatureData);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        // The shared statement is acquired before the transaction and released in finally, after
        // endTransaction, so it is returned even if the update throws.
        final SupportSQLiteStatement _arg = __preparedStmtOfDeleteAll.acquire();
        roomDatabase.beginTransaction();
        try {
            // The count of affected rows returned here is discarded.
            _arg.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
            __preparedStmtOfDeleteAll.release(_arg);
        }
    }
}
