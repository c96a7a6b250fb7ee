// Stand-in for the androidhive barcode reader's GraphicOverlay (not served): only the type TargetFactory names.
package info.androidhive.barcode.camera;

/** The overlay the reader draws each detected code's graphic on. */
public class GraphicOverlay<T> {
}
