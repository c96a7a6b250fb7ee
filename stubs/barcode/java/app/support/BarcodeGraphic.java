// Stand-in for the androidhive barcode reader's BarcodeGraphic (not served), as TargetFactory names it.
package app.support;

import info.androidhive.barcode.camera.GraphicOverlay;

/** The graphic of one detected code on the overlay. */
public class BarcodeGraphic {
    public final GraphicOverlay<BarcodeGraphic> overlay;

    public BarcodeGraphic(GraphicOverlay<BarcodeGraphic> overlay) {
        this.overlay = overlay;
    }
}
