/*
 * Declares the Room database with four DAOs and keeps one process-wide instance of it.
 * Companion.getDatabase builds that instance on first use. It reads without a lock first, then
 * re-reads under a lock before building, so concurrent first callers share one database. The
 * builder opens the file through SecureHelperFactory, registers the 2-to-3 migration and allows
 * main-thread queries.
 */
package com.lanlero.database.roomdatabase;

import android.content.Context;
import android.text.SpannableStringBuilder;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;

import app.support.AppUtils;
import app.support.Migration2To3;
import app.support.RomRecordDao;
import app.support.SecureHelperFactory;
import app.support.StepsDao;
import app.support.TemperatureDao;
import app.support.VideoListDao;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class ConsensusDatabase extends RoomDatabase {
  public static String DATABASE_NAME;
  /**
   * Volatile, so a thread on the unlocked path in getDatabase sees a fully built database once
   * another thread publishes it.
   */
  public static volatile ConsensusDatabase instance;
  public static final Migration MIGRATION_2_3;
  public static final ConsensusDatabase.Companion Companion;

  /**
   * Implemented by ConsensusDatabase_Impl, which Room instantiates for this abstract class.
   */
  public abstract RomRecordDao getTpDao();

  public abstract StepsDao getStepsDao();

  public abstract TemperatureDao getTemperatureDao();

  public abstract VideoListDao getVideoDao();

  static {
    ConsensusDatabase.Companion companion = new ConsensusDatabase.Companion((DefaultConstructorMarker)null);
    Companion = companion;
    DATABASE_NAME = "consensus_tp_db.room.db";
    MIGRATION_2_3 = new Migration2To3(2, 3);
  }

  public static final Migration getMIGRATION_2_3() {
    return MIGRATION_2_3;
  }

  public static final String getDATABASE_NAME() {
    return DATABASE_NAME;
  }

  public static final ConsensusDatabase getInstance() {
    return instance;
  }

  public static final void setInstance(ConsensusDatabase database) {
    instance = database;
  }

  public static final class Companion {
    public final Migration getMIGRATION_2_3() {
      return ConsensusDatabase.getMIGRATION_2_3();
    }

    public final ConsensusDatabase getDatabase(Context context) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      ConsensusDatabase database = ConsensusDatabase.getInstance();
      if (database != null) {
         return database;
      } else {
         synchronized (this) {
            // Re-read under the lock, because another thread may have built the database while
            // this one waited.
            database = ConsensusDatabase.getInstance();
            if (database != null) {
               return database;
            }
            // Room gets the application context, so the database does not hold on to the caller's
            // context.
            RoomDatabase.Builder<ConsensusDatabase> builder = Room.databaseBuilder(context.getApplicationContext(), ConsensusDatabase.class, ConsensusDatabase.getDATABASE_NAME());
            // The database is encrypted with the device id as passphrase
            builder.openHelperFactory(SecureHelperFactory.create(new SpannableStringBuilder(AppUtils.INSTANCE.getDeviceId(context))));
            // Room uses MIGRATION_2_3 for a 2-to-3 upgrade and drops and recreates the tables for
            // any version change without a migration path, losing their rows.
            builder.fallbackToDestructiveMigration();
            builder.addMigrations(ConsensusDatabase.Companion.getMIGRATION_2_3());
            // The screens read counts and empty the tables on the main thread (profile logout)
            builder.allowMainThreadQueries();
            RoomDatabase built = builder.build();
            Intrinsics.checkExpressionValueIsNotNull(built, "Room.databaseBuilder(\n  \u2026                 .build()");
            database = (ConsensusDatabase)built;
            // Published only after build() returns, so the unlocked read never sees a partly built
            // database.
            ConsensusDatabase.setInstance(database);
            return database;
         }
      }
   }

   public Companion() {
   }

   public Companion(DefaultConstructorMarker marker) {
      this();
   }
}
}
