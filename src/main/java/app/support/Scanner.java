package app.support;

/**
 * A device scanner that reports to one ScanListener.
 */
public interface Scanner {
    void startScanning();

    void setListener(ScanListener listener);
}
