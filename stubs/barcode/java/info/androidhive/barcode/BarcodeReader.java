// Stand-in for info.androidhive.barcode.BarcodeReader (the androidhive barcode-reader library, not
// served by any reachable registry). There is no camera here: the fragment is handed the value of a
// code (scan) and reports it to its listener as the real reader reports a detected barcode.
package info.androidhive.barcode;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.vision.barcode.Barcode;

import java.util.Collections;
import java.util.List;

public class BarcodeReader extends Fragment {

    /** What the host of the reader is told; the host activity implements it. */
    public interface BarcodeReaderListener {
        void onScanned(Barcode barcode);

        void onScannedMultiple(List<Barcode> barcodes);

        void onBitmapScanned(SparseArray<Barcode> sparseArray);

        void onScanError(String errorMessage);

        void onCameraPermissionDenied();
    }

    private BarcodeReaderListener listener;
    private int beepCount;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BarcodeReaderListener) {
            listener = (BarcodeReaderListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    public void setListener(BarcodeReaderListener listener) {
        this.listener = listener;
    }

    /** Reads a QR code holding the given value, as if the camera had seen it. */
    public void scan(String value) {
        Barcode barcode = new Barcode(Barcode.QR_CODE, value, value);
        if (listener != null) {
            listener.onScanned(barcode);
            listener.onScannedMultiple(Collections.singletonList(barcode));
        }
    }

    /** Reports a failed read to the listener. */
    public void scanError(String errorMessage) {
        if (listener != null) {
            listener.onScanError(errorMessage);
        }
    }

    /** Reports that the camera permission was refused. */
    public void denyCameraPermission() {
        if (listener != null) {
            listener.onCameraPermissionDenied();
        }
    }

    /** The real reader beeps on a read; the stand-in only counts the beeps. */
    public void playBeep() {
        beepCount++;
    }

    public int getBeepCount() {
        return beepCount;
    }

    /** Set when the user is sent to the app's settings to grant the camera permission. */
    private boolean sentToSettings;

    /** The library's shrunk accessor for sentToSettings (AppSettingsClickListener). */
    public static void a(BarcodeReader reader, boolean sentToSettings) {
        reader.sentToSettings = sentToSettings;
    }

    /** The shrunk Fragment's getActivity (AppSettingsClickListener). */
    public FragmentActivity l() {
        return getActivity();
    }

    /** The shrunk Fragment's requestPermissions (BarcodePermissionListener). */
    public void a(String[] permissions, int requestCode) {
        requestPermissions(permissions, requestCode);
    }
}
