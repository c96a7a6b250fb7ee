/*
 * Callbacks for delivering a loaded ROMDataModel and for showing a dialog, message or toast.
 */
package app.support;

import com.lanlero.models.romdata.ROMDataModel;

public interface RomDataListener {
    void onRomDataLoaded(ROMDataModel data);

    void showDialog(String title, String message);

    void showMessage(boolean animate, String message);

    void showToast(boolean animate, String message);
}
