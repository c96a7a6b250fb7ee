package app.support;

public class VideoDeleteStatement extends SharedStatement {

    public final VideoListDaoImpl database;

    public VideoDeleteStatement(VideoListDaoImpl database, RoomDb __db) {
        super(__db);
        this.database = database;
    }

    @Override
    public String createSql() {
        // The single placeholder binds one VideoId, so each execution deletes at most that id.
        String sql = "DELETE FROM video_list WHERE VideoId IN (?)";
        return sql;
    }
}
