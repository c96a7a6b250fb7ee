/*
 * Declares the reads and inserts on video_list: the whole list, one row by video id, and a row id
 * by download id.
 */
package app.support;

import com.lanlero.database.roomdatabase.models.VideoListRoomData;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for the downloaded tutorial videos (video_list).
 */
public interface VideoListDao {

    void insertAll(ArrayList<VideoListRoomData> downloadModels);

    int insertAndReturnId(VideoListRoomData downloadModel);

    List<VideoListRoomData> getAll();

    VideoListRoomData getByVideoId(int videoId);

    /**
     * The download id is a long, but the row id returned is an int.
     */
    int getIdByDownloadId(long downloadId);
}
