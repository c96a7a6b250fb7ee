/*
 * Concrete Room database behind ConsensusDatabase. Each DAO getter creates its DAO once, using a
 * volatile field and a lock on this object, and then returns the cached one. createOpenHelper
 * wraps a ConsensusDatabaseOpenDelegate in a RoomOpenHelper and builds the helper through the
 * configured factory. clearAllTables empties the same four tables that the invalidation tracker
 * watches. Static accessors expose the protected callbacks list, the database field and tracker
 * setup to code outside the class.
 */
package com.lanlero.database.roomdatabase;

import java.util.List;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.support.ConsensusDatabaseOpenDelegate;
import app.support.RomRecordDao;
import app.support.RomRecordDaoImpl;
import app.support.StepsDao;
import app.support.StepsRoomDao;
import app.support.TemperatureDao;
import app.support.TemperatureRoomDao;
import app.support.VideoListDao;
import app.support.VideoListDaoImpl;

public final class ConsensusDatabase_Impl extends ConsensusDatabase {
  /**
   * Volatile, so the unlocked first read in a getter sees a DAO fully constructed by another
   * thread.
   */
  public volatile RomRecordDao tpDao;
  public volatile StepsDao stepsDao;
  public volatile TemperatureDao temperatureDao;
  public volatile VideoListDao videoDao;

  // Accessors to the registered callbacks, used by the open delegate
  public static List callbacksOf(ConsensusDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getCallbacks(ConsensusDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List readCallbacks(ConsensusDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List fetchCallbacks(ConsensusDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List listCallbacks(ConsensusDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List currentCallbacks(ConsensusDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  @Override
  public RomRecordDao getTpDao() {
    // Fast path without a lock; the synchronized block checks again because two threads can both
    // see null here.
    if (this.tpDao != null) {
      return this.tpDao;
    }
    synchronized (this) {
      if (this.tpDao == null) {
        this.tpDao = new RomRecordDaoImpl(this);
      }
      return this.tpDao;
    }
  }

  @Override
  public StepsDao getStepsDao() {
    if (this.stepsDao != null) {
      return this.stepsDao;
    }
    synchronized (this) {
      if (this.stepsDao == null) {
        this.stepsDao = new StepsRoomDao(this);
      }
      return this.stepsDao;
    }
  }

  @Override
  public TemperatureDao getTemperatureDao() {
    if (this.temperatureDao != null) {
      return this.temperatureDao;
    }
    synchronized (this) {
      if (this.temperatureDao == null) {
        this.temperatureDao = new TemperatureRoomDao(this);
      }
      return this.temperatureDao;
    }
  }

  @Override
  public VideoListDao getVideoDao() {
    if (this.videoDao != null) {
      return this.videoDao;
    }
    synchronized (this) {
      if (this.videoDao == null) {
        this.videoDao = new VideoListDaoImpl(this);
      }
      return this.videoDao;
    }
  }

  /**
   * Sets RoomDatabase's protected database field and returns the argument unchanged.
   */
  public static SupportSQLiteDatabase assignDatabase(ConsensusDatabase_Impl impl, SupportSQLiteDatabase database) {
    impl.mDatabase = database;
    return database;
  }

  public static void startInvalidationTracking(ConsensusDatabase_Impl impl, SupportSQLiteDatabase database) {
    impl.internalInitInvalidationTracker(database);
  }

  /**
   * Empties the four tables in one transaction; foreign keys are off meanwhile (none exist today,
   * but a deferred check would otherwise run at commit).
   */
  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, even though the builder allows main-thread queries.
    super.assertNotMainThread();
    SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
    try {
      // Rolled back in finally unless setTransactionSuccessful is reached, so a failed DELETE
      // leaves all four tables as they were.
      super.beginTransaction();
      db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      db.execSQL("DELETE FROM `rom_data`");
      db.execSQL("DELETE FROM `steps_data`");
      db.execSQL("DELETE FROM `temperature_data`");
      db.execSQL("DELETE FROM `video_list`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after endTransaction: a full WAL checkpoint moves committed pages into the main file
      // before VACUUM rebuilds it.
      db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer transaction
      // begun by the caller is still open.
      if (!db.inTransaction()) {
        db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Observers are notified of changes to these four tables, the same ones clearAllTables
    // empties.
    return new InvalidationTracker(this, "rom_data", "steps_data", "temperature_data", "video_list");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Schema version 3 with its identity and legacy hashes
    RoomOpenHelper openHelper = new RoomOpenHelper(config, new ConsensusDatabaseOpenDelegate(this, 3), "5299eee897691d084897fc1996a78437", "0c6b76bbbe1068c493bf66a0a5d2837a");
    // The configuration carries the context, the file name and the RoomOpenHelper as callback,
    // which runs the delegate's create, upgrade and open steps.
    SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
    builder.name(config.name);
    builder.callback(openHelper);
    SupportSQLiteOpenHelper.Configuration configuration = builder.build();
    // config.sqliteOpenHelperFactory holds the factory given to openHelperFactory in the builder,
    // here the one from SecureHelperFactory.
    return config.sqliteOpenHelperFactory.create(configuration);
  }
}
