package app.support;

import com.lanlero.database.roomdatabase.models.ROMRoomData;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for ROM records stored in the Room database.
 */
public interface RomRecordDao {

    List<ROMRoomData> getAll();

    void insertAll(ArrayList<ROMRoomData> romList);

    void delete(ROMRoomData romRoomData);

    void deleteAll();

    int getCount();
}
