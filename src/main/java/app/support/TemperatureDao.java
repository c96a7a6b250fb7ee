package app.support;

import com.lanlero.database.roomdatabase.models.TemperatureRoomData;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for temperature records stored in the Room database.
 */
public interface TemperatureDao {

    List<TemperatureRoomData> getAll();

    void insert(TemperatureRoomData temperatureData);

    void insertAll(ArrayList<TemperatureRoomData> temperatureData);

    void delete(TemperatureRoomData temperatureData);

    void deleteAll();

    int getCount();
}
