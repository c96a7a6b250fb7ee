package app.support;

import android.app.Activity;

import java.util.ArrayList;

/** The QoS alerts screen's presenter (BleStatusPresenter): the BLE service's receivers and the alert texts. */
public interface QosAlertsPresenter {
    void attach(Activity activity);

    ArrayList<String> getQosAlerts();
}
