package app.support;

import android.content.Context;

/**
 * The QoS alerts screen as its presenter reports to it: the patch's link dropped, the alerts
 * changed, and the context the alert texts are read with.
 */
public interface BleCallback extends ActivityHost {
  void onBleConnectionDropped();

  void onQosAlertsChanged();

  Context getViewContext();
}
