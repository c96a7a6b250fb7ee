/*
 * A Room shared statement that deletes rows from video_list whose VideoId matches the value bound
 * at each execution.
 */
package app.support;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class VideoDeleteStatement extends SharedSQLiteStatement {

    public final VideoListDaoImpl database;

    public VideoDeleteStatement(VideoListDaoImpl database, RoomDatabase __db) {
        super(__db);
        this.database = database;
    }

    @Override
    public String createQuery() {
        // The single placeholder inside IN binds exactly one value, so each execution deletes the
        // rows for one id.
        String sql = "DELETE FROM video_list WHERE VideoId IN (?)";
        return sql;
    }
}
