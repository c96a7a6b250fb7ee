/*
 * Orders ROMDataModel objects by ascending ROM angle.
 */
package app.support;

import com.lanlero.models.romdata.ROMDataModel;

import java.util.Comparator;

public final class RomAngleComparator implements Comparator<ROMDataModel> {


    @Override
    public int compare(ROMDataModel o1, ROMDataModel o2) {
        // Negative when o1 has the smaller angle, zero when equal.
        return o1.getRomAngle() - o2.getRomAngle();
    }

}
