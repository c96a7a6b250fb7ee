package app.support;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Schema 2 to 3. What version 2 held is not known: this keeps the existing tables and their rows and
 * creates video_list (a guess at what version 3 added) as ConsensusDatabaseOpenDelegate expects it.
 */
public class Migration2To3 extends Migration {
    public Migration2To3(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `video_list` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `VideoId` INTEGER NOT NULL, `ExerciseId` INTEGER NOT NULL, `VideoName` TEXT NOT NULL, `VideoPath` TEXT NOT NULL, `VideoDownloadId` INTEGER NOT NULL)");
    }
}
