package com.lanlero.database.roomdatabase;

import java.util.List;

import app.support.ConsensusDatabaseOpenDelegate;
import app.support.DatabaseConfiguration;
import app.support.InvalidationTracker;
import app.support.RomRecordDao;
import app.support.RomRecordDaoImpl;
import app.support.RoomOpenHelper;
import app.support.StepsDao;
import app.support.StepsRoomDao;
import app.support.SupportSQLiteDatabase;
import app.support.SupportSQLiteOpenHelper;
import app.support.TemperatureRecordDao;
import app.support.TemperatureRoomDao;
import app.support.VideoDao;
import app.support.VideoListDaoImpl;

/**
 * Concrete database: creates each DAO lazily, once, and builds the SQLite open helper for schema
 * version 3.
 */
public final class ConsensusDatabase_Impl extends ConsensusDatabase {
  /**
   * Volatile, so the unlocked first check in each getter sees a DAO that was built under the lock.
   */
  public volatile RomRecordDao tpDao;
  public volatile StepsDao stepsDao;
  public volatile TemperatureRecordDao temperatureDao;
  public volatile VideoDao videoDao;

  // Accessors to the registered callbacks, used by the open delegate
  public static List callbacksOf(ConsensusDatabase_Impl impl) {
    return impl.callbacks;
  }

  public static List getCallbacks(ConsensusDatabase_Impl impl) {
    return impl.callbacks;
  }

  public static List readCallbacks(ConsensusDatabase_Impl impl) {
    return impl.callbacks;
  }

  public static List fetchCallbacks(ConsensusDatabase_Impl impl) {
    return impl.callbacks;
  }

  public static List listCallbacks(ConsensusDatabase_Impl impl) {
    return impl.callbacks;
  }

  public static List currentCallbacks(ConsensusDatabase_Impl impl) {
    return impl.callbacks;
  }

  @Override
  public RomRecordDao getTpDao() {
    // The lock is taken only while the DAO is still null. The re-check inside stops two threads
    // from creating two DAOs. The other getters follow the same pattern.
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
  public TemperatureRecordDao getTemperatureDao() {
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
  public VideoDao getVideoDao() {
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
   * Lets the open delegate store the opened database on this instance; it returns the same object
   * for chaining.
   */
  public static SupportSQLiteDatabase assignDatabase(ConsensusDatabase_Impl impl, SupportSQLiteDatabase database) {
    impl.database = database;
    return database;
  }

  /**
   * Starts change tracking on the freshly opened database.
   */
  public static void startInvalidationTracking(ConsensusDatabase_Impl impl, SupportSQLiteDatabase database) {
    impl.initInvalidationTracker(database);
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Tables watched for changes. Writes to a table not listed here do not notify observers.
    return new InvalidationTracker(this, "rom_data", "steps_data", "temperature_data", "video_list");
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Schema version 3 with its identity and legacy hashes
    RoomOpenHelper openHelper = new RoomOpenHelper(config, new ConsensusDatabaseOpenDelegate(this, 3), "5299eee897691d084897fc1996a78437", "0c6b76bbbe1068c493bf66a0a5d2837a");
    // RoomOpenHelper is the callback, so create, open and upgrade go through its schema identity
    // checks and migrations.
    SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
    builder.name(config.name);
    builder.callback(openHelper);
    SupportSQLiteOpenHelper.Configuration configuration = builder.build();
    // This factory is the one set through openHelperFactory on the builder, so the
    // passphrase-protected helper opens the file.
    return config.sqliteOpenHelperFactory.create(configuration);
  }
}
