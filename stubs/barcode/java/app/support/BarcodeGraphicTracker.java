// Stand-in for the androidhive barcode reader's BarcodeGraphicTracker (not served), as TargetFactory names it.
package app.support;

import com.google.android.gms.vision.barcode.Barcode;

import info.androidhive.barcode.camera.GraphicOverlay;

/** Tracks one detected code: its graphic on the overlay, and the listener told of it. */
public class BarcodeGraphicTracker extends ItemTracker<Barcode> {
    /** Told of the codes the trackers follow. */
    public interface UpdateListener {
    }

    public final GraphicOverlay<BarcodeGraphic> overlay;
    public final BarcodeGraphic graphic;
    public final UpdateListener listener;

    public BarcodeGraphicTracker(GraphicOverlay<BarcodeGraphic> overlay, BarcodeGraphic graphic, UpdateListener listener) {
        this.overlay = overlay;
        this.graphic = graphic;
        this.listener = listener;
    }
}
