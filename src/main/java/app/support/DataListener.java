package app.support;

/** Told that the BLE service reported new QoS (sensor alert) data. */
public interface DataListener {
    void onDataReceived();
}
