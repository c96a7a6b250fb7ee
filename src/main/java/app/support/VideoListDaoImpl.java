/*
 * Room data access for the video_list table. Inserts run through an insertion adapter inside a
 * transaction. Each query acquires a RoomSQLiteQuery, binds its argument and reads the cursor into
 * VideoListRoomData objects or an id. It then closes the cursor and releases the statement in
 * finally. The database handle and the adapters are created once in the constructor and shared by
 * all calls.
 */
package app.support;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import android.database.Cursor;

import com.lanlero.database.roomdatabase.models.VideoListRoomData;

import java.util.ArrayList;
import java.util.List;

public final class VideoListDaoImpl implements VideoListDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter insertionAdapter;

  public final EntityDeletionOrUpdateAdapter deletionAdapter;

  public final SharedSQLiteStatement updateAdapter;

  public final SharedSQLiteStatement deleteAdapter;

  public VideoListDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Each adapter receives this DAO and the database it runs statements against.
    this.insertionAdapter = new VideoListInsertionAdapter(this, __db);
    this.deletionAdapter = new VideoListUpdateAdapter(this, __db);
    this.updateAdapter = new VideoListUpdateStatement(this, __db);
    this.deleteAdapter = new VideoDeleteStatement(this, __db);
  }


  @Override
  public void insertAll(final ArrayList<VideoListRoomData> downloadModels) {
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls back every
    // row in the list, so the insert is all or nothing.
    __db.beginTransaction();
    try {
      insertionAdapter.insert(downloadModels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int insertAndReturnId(final VideoListRoomData downloadModel) {
    // Inserts the row and returns its new id, inside a transaction.
    __db.beginTransaction();
    try {
      int _result = 0;
      // The row id arrives as a long and is narrowed to int, so a value above Integer.MAX_VALUE
      // would wrap.
      _result += (int) insertionAdapter.insertAndReturnId(downloadModel);
      __db.setTransactionSuccessful();

      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<VideoListRoomData> getAll() {
    // At most 1000 rows are returned, and their order is not specified because the query has no
    // ORDER BY.
    final String _sql = "SELECT * FROM video_list LIMIT 1000";

    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    Cursor _cursor = __db.query(_statement);
    try {
      // Column indices are looked up once, before the loop; a missing column throws
      // IllegalArgumentException.
      int id = _cursor.getColumnIndexOrThrow("id");
      int videoId = _cursor.getColumnIndexOrThrow("VideoId");
      int exerciseId = _cursor.getColumnIndexOrThrow("ExerciseId");
      int videoName = _cursor.getColumnIndexOrThrow("VideoName");
      int videoUrl = _cursor.getColumnIndexOrThrow("VideoPath");
      int videoDownloadId = _cursor.getColumnIndexOrThrow("VideoDownloadId");
      // The list is presized to the cursor's row count, and an empty table yields an empty list
      // rather than null.
      final List<VideoListRoomData> _result = new ArrayList<VideoListRoomData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VideoListRoomData _item;
        _item = new VideoListRoomData();
        _item.setId(_cursor.getInt(id));
        _item.setVideoId(_cursor.getInt(videoId));
        _item.setExerciseId(_cursor.getInt(exerciseId));
        _item.setVideoName(_cursor.getString(videoName));
        _item.setVideoPath(_cursor.getString(videoUrl));
        _item.setVideoDownloadId(_cursor.getLong(videoDownloadId));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement in finally runs on both a normal return and
      // an exception.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public VideoListRoomData getByVideoId(final int videoList) {
    // The IN list holds one bound value, so this matches rows whose VideoId equals the argument.
    final String _sql = "SELECT * FROM video_list WHERE VideoId IN (?)";

    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);

    int _argIndex = 1;
    // Room binds parameters starting at index 1, and the int is widened to long for binding.
    _statement.bindLong(_argIndex, videoList);
    Cursor _cursor = __db.query(_statement);
    try {
      int id = _cursor.getColumnIndexOrThrow("id");
      int videoId = _cursor.getColumnIndexOrThrow("VideoId");
      int exerciseId = _cursor.getColumnIndexOrThrow("ExerciseId");
      int videoName = _cursor.getColumnIndexOrThrow("VideoName");
      int videoUrl = _cursor.getColumnIndexOrThrow("VideoPath");
      int videoDownloadId = _cursor.getColumnIndexOrThrow("VideoDownloadId");
      final VideoListRoomData _result;
      // Only the first matching row is read; with no match the method returns null.
      if(_cursor.moveToFirst()) {
        _result = new VideoListRoomData();
        _result.setId(_cursor.getInt(id));
        _result.setVideoId(_cursor.getInt(videoId));
        _result.setExerciseId(_cursor.getInt(exerciseId));
        _result.setVideoName(_cursor.getString(videoName));
        _result.setVideoPath(_cursor.getString(videoUrl));
        _result.setVideoDownloadId(_cursor.getLong(videoDownloadId));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getIdByDownloadId(final long downloadId) {
    final String _sql = "SELECT id FROM video_list WHERE VideoDownloadId = (?)";

    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);

    int _argIndex = 1;
    _statement.bindLong(_argIndex, downloadId);
    Cursor _cursor = __db.query(_statement);
    try {
      // Zero is returned when no row has this download id; when several rows do, the first match
      // wins.
      int id = 0;
      if(_cursor.moveToFirst()) {
        // Column 0 is id, the only column selected.
        id = _cursor.getInt(0);
      }
      return id;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

}
