/*
 * Runs Bluetooth Low Energy device scans, choosing the adapter's pre-Lollipop LE callback API or
 * the newer BluetoothLeScanner API by SDK level. startScanning clears the found-device set,
 * restarts any scan already running, and unless continuousScan is set posts stopScanRunnable to
 * end the scan after 10 seconds. stopScanning cancels that timeout, clears the scanning flag and
 * notifies the listener. The scanning flag and the handler field are the state these paths share,
 * and both result callbacks are built with a reference to this scanner.
 */
package app.support;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.os.Build;
import android.os.Handler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class BleScanner implements Scanner {

    public final String tag = BleScanner.class.getSimpleName();
    public ScanListener listener;
    public boolean continuousScan = false;
    public boolean scanning = false;
    public BluetoothAdapter bluetoothAdapter;
    public BluetoothLeScanner leScanner;
    public Set<BluetoothDevice> foundDevices = new HashSet<>();
    public Handler handler;

    public BleScanner(Activity callerActivity) {
        bluetoothAdapter  = BluetoothAdapter.getDefaultAdapter();
        // The default adapter and its LE scanner are fetched once here and reused by every later
        // start and stop.
        leScanner         = bluetoothAdapter.getBluetoothLeScanner();
    }

    public static String getTag(BleScanner scanner) {
        return scanner.tag;
    }

    public static Set getFoundDevices(BleScanner scanner) {
        return scanner.foundDevices;
    }

    public static ScanListener getListener(BleScanner scanner) {
        return scanner.listener;
    }

    /**
     * A single shared instance, so removeCallbacks can cancel exactly the timeout that was posted.
     */
    public Runnable stopScanRunnable = () -> stopScanning();

    @Override
    public void startScanning() {
        if (bluetoothAdapter.isEnabled()) {
            // Cleared first so the set holds only devices seen during this run.
            foundDevices.clear();

            // A scan already in progress is stopped at the platform level before restarting, so
            // the same callback is not started twice; the scanning flag stays true throughout.
            if (scanning) {
                Logger.Companion.getInstance().log(tag, "Scanning was in process. Stopped");
                setScanActive(false);
            }

            scanning = true;
            Logger.Companion.getInstance().log(tag, "Scanning started");
            setScanActive(true);

            // Cancels an earlier timeout so it cannot end this new scan early.
            if (handler != null) {
                handler.removeCallbacks(stopScanRunnable);
                handler = null;
            }

            // Stop automatically after a timeout unless scanning continuously
            if (!continuousScan) {
                handler = new Handler();
                handler.postDelayed(stopScanRunnable, 10000L);
            }
        } else {
            // With the adapter off no scan starts and the scanning state is left as it was.
            listener.onBluetoothDisabled();
        }
    }

    public void stopScanning() {
        // Cleared on every stop, so the next startScanning uses the 10 second timeout unless the
        // caller sets continuousScan again.
        continuousScan = false;

        // When no scan is running, nothing else happens, so onScanStopped fires once per scan even
        // if stop is called repeatedly.
        if (scanning) {
            Logger.Companion.getInstance().log(tag, "Scanning stopped");

            if(handler != null) {
                handler.removeCallbacks(stopScanRunnable);
                handler = null;
            }

            scanning = false;
            setScanActive(false);

            if (listener != null) {
                listener.onScanStopped();
            }
        }
    }

    @Override
    public void setListener(ScanListener listener) {
        this.listener = listener;
    }

    /**
     * Starting a scan also posts a check 5 seconds later that stops the platform scan only if the
     * scanning flag is false by then; for example, after a start at t=0 the flag is still true at
     * 5 s, so the 10 s timeout ends it, while a stop at 3 s makes the 5 s check issue a second
     * stop.
     */
    public final void setScanActive(boolean active) {
        if (active) {
            (new Handler()).postDelayed(() -> {
                // A running scan is ended only by stopScanning, which honours continuousScan.
                if (scanning) {
                    return;
                }
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    bluetoothAdapter.stopLeScan(leScanCallback);
                } else {
                    leScanner.stopScan(scanCallback);
                }
            }, 5000L);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                bluetoothAdapter.startLeScan(leScanCallback);
            } else {
                // An empty filter list applies no filtering, so every advertising device is
                // reported.
                ArrayList<ScanFilter> filters = new ArrayList<>();
                ScanSettings settings = new ScanSettings.Builder()
                        .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                        .build();

                leScanner.startScan(filters, settings, scanCallback);
            }
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                bluetoothAdapter.stopLeScan(leScanCallback);
            } else {
                leScanner.stopScan(scanCallback);
            }
        }
    }

    /**
     * Both callback forms hold this scanner; only the one matching the SDK level is used.
     */
    public BluetoothAdapter.LeScanCallback leScanCallback = new LeScanCallbackAdapter(this);
    public ScanCallback scanCallback = new BleScanCallback(this);

}
