/*
 * Creates one tracker per detected barcode. Each tracker gets a new BarcodeGraphic drawn on the
 * shared overlay and reports to the shared update listener, and both the overlay and the listener
 * are supplied at construction.
 */
package app.support;

import com.google.android.gms.vision.barcode.Barcode;

import info.androidhive.barcode.camera.GraphicOverlay;

public class TargetFactory implements TrackerProcessor.Factory<Barcode> {

  public GraphicOverlay<BarcodeGraphic> graphicOverlay;
  public BarcodeGraphicTracker.UpdateListener listener;

  public TargetFactory(GraphicOverlay<BarcodeGraphic> graphicOverlay,BarcodeGraphicTracker.UpdateListener listener) {
      this.graphicOverlay=graphicOverlay;
      this.listener=listener;
  }

  @Override
  public ItemTracker<Barcode> create(Barcode barcode) {
    BarcodeGraphic barcodeGraphic = new BarcodeGraphic(graphicOverlay);
    return new BarcodeGraphicTracker(graphicOverlay, barcodeGraphic,listener);
  }
}
