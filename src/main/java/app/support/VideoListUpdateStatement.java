package app.support;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/** Sets the download id of one video; its caller binds the download id and the video id. */
public class VideoListUpdateStatement extends SharedSQLiteStatement {
    public final VideoListDaoImpl dao;

    public VideoListUpdateStatement(VideoListDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "UPDATE video_list SET VideoDownloadId = ? WHERE VideoId = ?";
    }
}
