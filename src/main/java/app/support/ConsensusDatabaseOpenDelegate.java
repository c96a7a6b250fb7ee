/*
 * Supplies Room's open helper with the schema for four tables (rom_data, steps_data,
 * temperature_data, video_list). It creates and drops them, notifies the owning database's
 * registered callbacks on create and open, and checks a live database against the expected column
 * layout. createAllTables and validateMigration spell out the same columns twice, so a column
 * change must be made in both or validation fails. onOpen hands the opened handle to the owner
 * before any callback runs.
 */
package app.support;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.lanlero.database.roomdatabase.ConsensusDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

public class ConsensusDatabaseOpenDelegate extends RoomOpenHelper.Delegate {
    /**
     * The owner whose callback list and database handle the lifecycle hooks below read and set
     * through its static accessors.
     */
    public final ConsensusDatabase_Impl database;

    public ConsensusDatabaseOpenDelegate(ConsensusDatabase_Impl database, int version) {
        super(version);
        this.database = database;
    }

    @Override
    protected void createAllTables(SupportSQLiteDatabase db) {
        // IF NOT EXISTS means a rerun leaves existing tables and their rows untouched. The TEXT
        // date columns carry no NOT NULL and so accept null, which matches the false not-null
        // flags given to them in validateMigration.
        db.execSQL("CREATE TABLE IF NOT EXISTS `rom_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `patientID` INTEGER NOT NULL, `extension` INTEGER NOT NULL, `flexion` INTEGER NOT NULL, `extensionAccuracy` INTEGER NOT NULL, `flexionAccuracy` INTEGER NOT NULL, `recordedStartDateTime` TEXT, `recordedEndDateTime` TEXT, `combinedAccuracy` INTEGER NOT NULL, `fGyroAccuracy` INTEGER NOT NULL, `fAccAccuracy` INTEGER NOT NULL, `fMgmAccuracy` INTEGER NOT NULL, `fOriAccuracy` INTEGER NOT NULL, `tGyroAccuracy` INTEGER NOT NULL, `tAccAccuracy` INTEGER NOT NULL, `tMgmAccuracy` INTEGER NOT NULL, `tOriAccuracy` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `steps_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `patientID` INTEGER NOT NULL, `recordedStartDateTime` TEXT, `recordedTimeStamp` TEXT, `steps` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `temperature_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `patientID` INTEGER NOT NULL, `temperature` REAL NOT NULL, `tibiaTemperature` REAL NOT NULL, `recordedTimeStamp` TEXT)");
        // In video_list every column, the TEXT ones included, is NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `video_list` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `VideoId` INTEGER NOT NULL, `ExerciseId` INTEGER NOT NULL, `VideoName` TEXT NOT NULL, `VideoPath` TEXT NOT NULL, `VideoDownloadId` INTEGER NOT NULL)");
        // Creates Room's bookkeeping table and upserts the schema identity hash under a fixed key.
        // INSERT OR REPLACE keeps a single row even when this runs again.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"5299eee897691d084897fc1996a78437\")");
    }

    @Override
    protected void dropAllTables(SupportSQLiteDatabase db) {
        // Only the four data tables are dropped; room_master_table and its hash row stay in place.
        db.execSQL("DROP TABLE IF EXISTS `rom_data`");
        db.execSQL("DROP TABLE IF EXISTS `steps_data`");
        db.execSQL("DROP TABLE IF EXISTS `temperature_data`");
        db.execSQL("DROP TABLE IF EXISTS `video_list`");
    }

    // Notifies the registered callbacks after the tables were created.
    @Override
    protected void onCreate(SupportSQLiteDatabase db) {
        // A null callback list means nothing is called. The size is read once before the loop, and
        // the list is then walked by index from 0 up to that size.
        if (ConsensusDatabase_Impl.getCallbacks(this.database) != null) {
            int size = ConsensusDatabase_Impl.readCallbacks(this.database).size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) ConsensusDatabase_Impl.fetchCallbacks(this.database).get(i)).onCreate(db);
            }
        }
    }

    // Hands the opened database to the owner, then notifies the registered callbacks.
    @Override
    protected void onOpen(SupportSQLiteDatabase db) {
        // The owner receives the handle first and invalidation tracking starts next, so every
        // callback below runs against an owner that already holds this database.
        ConsensusDatabase_Impl.assignDatabase(this.database, db);
        ConsensusDatabase_Impl.startInvalidationTracking(this.database, db);
        // Uses the same null check and indexed walk as onCreate, but calls onOpen.
        if (ConsensusDatabase_Impl.listCallbacks(this.database) != null) {
            int size = ConsensusDatabase_Impl.currentCallbacks(this.database).size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) ConsensusDatabase_Impl.callbacksOf(this.database).get(i)).onOpen(db);
            }
        }
    }

    // Checks that every table matches the expected schema.
    @Override
    protected void validateMigration(SupportSQLiteDatabase db) {
        // Each Column is built from a name, a declared type, whether it is NOT NULL, and its
        // position in the primary key, where 0 means it is not part of the key. Here id is the
        // only key column, at position 1. The map capacity of 17 equals the number of rom_data
        // columns.
        HashMap<String, TableInfo.Column> hashMap = new HashMap<>(17);
        hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        hashMap.put("patientID", new TableInfo.Column("patientID", "INTEGER", true, 0));
        hashMap.put("extension", new TableInfo.Column("extension", "INTEGER", true, 0));
        hashMap.put("flexion", new TableInfo.Column("flexion", "INTEGER", true, 0));
        hashMap.put("extensionAccuracy", new TableInfo.Column("extensionAccuracy", "INTEGER", true, 0));
        hashMap.put("flexionAccuracy", new TableInfo.Column("flexionAccuracy", "INTEGER", true, 0));
        hashMap.put("recordedStartDateTime", new TableInfo.Column("recordedStartDateTime", "TEXT", false, 0));
        hashMap.put("recordedEndDateTime", new TableInfo.Column("recordedEndDateTime", "TEXT", false, 0));
        hashMap.put("combinedAccuracy", new TableInfo.Column("combinedAccuracy", "INTEGER", true, 0));
        hashMap.put("fGyroAccuracy", new TableInfo.Column("fGyroAccuracy", "INTEGER", true, 0));
        hashMap.put("fAccAccuracy", new TableInfo.Column("fAccAccuracy", "INTEGER", true, 0));
        hashMap.put("fMgmAccuracy", new TableInfo.Column("fMgmAccuracy", "INTEGER", true, 0));
        hashMap.put("fOriAccuracy", new TableInfo.Column("fOriAccuracy", "INTEGER", true, 0));
        hashMap.put("tGyroAccuracy", new TableInfo.Column("tGyroAccuracy", "INTEGER", true, 0));
        hashMap.put("tAccAccuracy", new TableInfo.Column("tAccAccuracy", "INTEGER", true, 0));
        hashMap.put("tMgmAccuracy", new TableInfo.Column("tMgmAccuracy", "INTEGER", true, 0));
        hashMap.put("tOriAccuracy", new TableInfo.Column("tOriAccuracy", "INTEGER", true, 0));
        // Empty foreign key and index sets describe a table with neither.
        HashSet<TableInfo.ForeignKey> hashSet = new HashSet<>(0);
        HashSet<TableInfo.Index> hashSet2 = new HashSet<>(0);
        TableInfo tableInfo = new TableInfo("rom_data", hashMap, hashSet, hashSet2);
        // TableInfo.read loads the table's actual structure from the open database, to compare
        // with the expected one.
        TableInfo tableInfoA = TableInfo.read(db, "rom_data");
        // A mismatch throws IllegalStateException carrying both descriptions. Tables are checked
        // one after another, so the first mismatching table stops validation and later tables are
        // not read.
        if (!tableInfo.equals(tableInfoA)) {
            throw new IllegalStateException("Migration didn't properly handle rom_data(com.lanlero.database.roomdatabase.models.ROMRoomData).\n Expected:\n" + tableInfo + "\n Found:\n" + tableInfoA);
        }
        // For steps_data, the two TEXT timestamps are nullable and steps is NOT NULL, as in the
        // CREATE TABLE statement.
        HashMap<String, TableInfo.Column> hashMap2 = new HashMap<>(5);
        hashMap2.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        hashMap2.put("patientID", new TableInfo.Column("patientID", "INTEGER", true, 0));
        hashMap2.put("recordedStartDateTime", new TableInfo.Column("recordedStartDateTime", "TEXT", false, 0));
        hashMap2.put("recordedTimeStamp", new TableInfo.Column("recordedTimeStamp", "TEXT", false, 0));
        hashMap2.put("steps", new TableInfo.Column("steps", "INTEGER", true, 0));
        HashSet<TableInfo.ForeignKey> hashSet3 = new HashSet<>(0);
        HashSet<TableInfo.Index> hashSet4 = new HashSet<>(0);
        TableInfo tableInfo2 = new TableInfo("steps_data", hashMap2, hashSet3, hashSet4);
        TableInfo tableInfoA2 = TableInfo.read(db, "steps_data");
        if (!tableInfo2.equals(tableInfoA2)) {
            throw new IllegalStateException("Migration didn't properly handle steps_data(com.lanlero.database.roomdatabase.models.StepsRoomData).\n Expected:\n" + tableInfo2 + "\n Found:\n" + tableInfoA2);
        }
        // For temperature_data, the two REAL temperature columns are NOT NULL and the TEXT
        // timestamp is nullable.
        HashMap<String, TableInfo.Column> hashMap3 = new HashMap<>(5);
        hashMap3.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        hashMap3.put("patientID", new TableInfo.Column("patientID", "INTEGER", true, 0));
        hashMap3.put("temperature", new TableInfo.Column("temperature", "REAL", true, 0));
        hashMap3.put("tibiaTemperature", new TableInfo.Column("tibiaTemperature", "REAL", true, 0));
        hashMap3.put("recordedTimeStamp", new TableInfo.Column("recordedTimeStamp", "TEXT", false, 0));
        HashSet<TableInfo.ForeignKey> hashSet5 = new HashSet<>(0);
        HashSet<TableInfo.Index> hashSet6 = new HashSet<>(0);
        TableInfo tableInfo3 = new TableInfo("temperature_data", hashMap3, hashSet5, hashSet6);
        TableInfo tableInfoA3 = TableInfo.read(db, "temperature_data");
        if (!tableInfo3.equals(tableInfoA3)) {
            throw new IllegalStateException("Migration didn't properly handle temperature_data(com.lanlero.database.roomdatabase.models.TemperatureRoomData).\n Expected:\n" + tableInfo3 + "\n Found:\n" + tableInfoA3);
        }
        // For video_list, all six columns are NOT NULL, matching its CREATE TABLE statement.
        HashMap<String, TableInfo.Column> hashMap4 = new HashMap<>(6);
        hashMap4.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        hashMap4.put("VideoId", new TableInfo.Column("VideoId", "INTEGER", true, 0));
        hashMap4.put("ExerciseId", new TableInfo.Column("ExerciseId", "INTEGER", true, 0));
        hashMap4.put("VideoName", new TableInfo.Column("VideoName", "TEXT", true, 0));
        hashMap4.put("VideoPath", new TableInfo.Column("VideoPath", "TEXT", true, 0));
        hashMap4.put("VideoDownloadId", new TableInfo.Column("VideoDownloadId", "INTEGER", true, 0));
        HashSet<TableInfo.ForeignKey> hashSet7 = new HashSet<>(0);
        HashSet<TableInfo.Index> hashSet8 = new HashSet<>(0);
        TableInfo tableInfo4 = new TableInfo("video_list", hashMap4, hashSet7, hashSet8);
        TableInfo tableInfoA4 = TableInfo.read(db, "video_list");
        if (!tableInfo4.equals(tableInfoA4)) {
            throw new IllegalStateException("Migration didn't properly handle video_list(com.lanlero.database.roomdatabase.models.VideoListRoomData).\n Expected:\n" + tableInfo4 + "\n Found:\n" + tableInfoA4);
        }
    }
}
