/*
 * Room adapter that updates one row of video_list, matched by its id. createQuery supplies the
 * SQL, and bind fills its seven placeholders from a VideoListRoomData entity. UPDATE OR ABORT
 * rolls back the statement if it breaks a constraint.
 */
package app.support;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanlero.database.roomdatabase.models.VideoListRoomData;

public class VideoListUpdateAdapter extends EntityDeletionOrUpdateAdapter<VideoListRoomData> {
    public final VideoListDaoImpl dao;

    public VideoListUpdateAdapter(VideoListDaoImpl videoListDaoImpl, RoomDatabase database) {
        super(database);
        this.dao = videoListDaoImpl;
    }

    @Override
    public String createQuery() {
        return "UPDATE OR ABORT `video_list` SET `id` = ?,`VideoId` = ?,`ExerciseId` = ?,`VideoName` = ?,`VideoPath` = ?,`VideoDownloadId` = ? WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, VideoListRoomData entity) {
        // Placeholders 1 to 6 are the SET columns in query order, and 7 is the WHERE id, so the id
        // is bound twice.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getVideoId());
        stmt.bindLong(3, entity.getExerciseId());
        // A null name or path is bound as SQL NULL, because bindString does not accept null.
        if (entity.getVideoName() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, entity.getVideoName());
        }
        if (entity.getVideoPath() == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, entity.getVideoPath());
        }
        stmt.bindLong(6, entity.getVideoDownloadId());
        stmt.bindLong(7, entity.getId());
    }
}
