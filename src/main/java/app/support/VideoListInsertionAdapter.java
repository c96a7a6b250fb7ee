/*
 * Supplies the insert statement Room runs for each video row, and binds one row's fields to its
 * six placeholders in column order.
 */
package app.support;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanlero.database.roomdatabase.models.VideoListRoomData;

/** Writes VideoListRoomData rows into video_list; an id of 0 is inserted as NULL. */
public class VideoListInsertionAdapter extends EntityInsertionAdapter<VideoListRoomData> {
    public final VideoListDaoImpl dao;

    public VideoListInsertionAdapter(VideoListDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        // OR ABORT makes a constraint clash fail this insert instead of replacing the existing
        // row.
        return "INSERT OR ABORT INTO `video_list` (`id`,`VideoId`,`ExerciseId`,`VideoName`,`VideoPath`,`VideoDownloadId`) VALUES (nullif(?, 0),?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, VideoListRoomData value) {
        // These indices follow the placeholder order of createQuery; changing one side without the
        // other stores values in the wrong columns.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getVideoId());
        stmt.bindLong(3, value.getExerciseId());
        // Both text columns go through RomRecordDaoImpl's shared bindText helper.
        RomRecordDaoImpl.bindText(stmt, 4, value.getVideoName());
        RomRecordDaoImpl.bindText(stmt, 5, value.getVideoPath());
        stmt.bindLong(6, value.getVideoDownloadId());
    }
}
