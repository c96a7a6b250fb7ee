/*
 * Declares storage operations over StepsRoomData records. Only deleteAll has a body, and it
 * forwards to clear, so both names empty the store the same way.
 */
package app.support;

import com.lanlero.database.roomdatabase.models.StepsRoomData;

import java.util.ArrayList;
import java.util.List;

public interface StepsDao {

    List<StepsRoomData> getAll();

    void insert(StepsRoomData stepsRoomData);

    void clear();

    /** The name the profile's logout uses for clear(). */
    default void deleteAll() {
        clear();
    }

    void delete(StepsRoomData stepsRoomData);

    int getCount();

    void insertAll(ArrayList<StepsRoomData> stepsList);
}
