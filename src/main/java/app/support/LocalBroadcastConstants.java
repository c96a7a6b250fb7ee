package app.support;

/**
 * Result codes the BLE service sends to the ResultReceivers its callers registered. Each code is
 * distinct, and none is 1 (faults), 102 (disconnected) or 103 (connected), so receivers that
 * share one object (static calibration and ROM, date-time and upload status) tell them apart.
 * ResultCodes gives the receivers' names for the same values.
 */
public final class LocalBroadcastConstants {
    public static final int SUCCESS_RESPONSE = 1000;
    public static final int FAILED_RESPONSE = 1001;

    // main receiver
    public static final int BT_STATUS_OFF = 201;
    public static final int BLUETOOTH_ON = 202;
    public static final int ACTION_RECEIVE_SIGNAL_STRENGTH = 203;
    public static final int BATTERY_EXCE_TIBIA = 204;
    public static final int BATTERY_EXCE_FEMUR = 205;
    public static final int BT_QOS_ALERTS_ROM_STOP = 206;
    public static final int BT_DEVICE_READ_TIBIA_INFO = 207;
    public static final int DYNAMIC_CALIBRATION_DEVICE_INFO = 208;
    public static final int BT_SEND_EMAIL = 209;
    public static final int ACTION_SHOW_USE_ONLY_TIMEOUT = 210;
    public static final int BT_DEVICE_READY = 211;
    public static final int BT_TIBIA_INFO_TIMEOUT = 212;

    // exercise (ROM) receiver
    public static final int TRACPATCH_ROM_STATUS_STARTED = 221;
    public static final int TRACPATCH_ROM_STATUS = 222;
    public static final int TRACPATCH_KNEE_DATA = 223;

    // static calibration receiver: femur started, tibia started, femur done, tibia done
    public static final int DATA_UPLOAD_RESULT = 231;
    public static final int STATIC_CALIBRATION_RESULT = 232;
    public static final int TRACPATCH_STATIC_CALIBRATION_FEMUR_STATUS = 233;
    public static final int TRACPATCH_STATIC_CALIBRATION_TIBIA_STATUS = 234;

    // dynamic calibration receiver
    public static final int DYNAMIC_CALIBRATION_RESULT = 241;
    public static final int BT_DEVICE_DYNAMIC_CALIBRATION_ORIENTATION = 242;
    public static final int BT_DEVICE_DYNAMIC_CALIBRATION_ADDUCTION = 243;
    public static final int BT_DEVICE_DYNAMIC_CALIBRATION_EXT_ROTATE = 244;
    public static final int STOP_DYNAMIC_CALIBRATION_RESULT = 245;

    // configure screen receiver
    public static final int BT_DEVICE_CONFIGURE_RESULT = 251;

    // data upload receivers (date-time and upload status)
    public static final int BT_QOS_ALERTS_DATE_TIME = 261;
    public static final int BT_DATA_UPLOAD_COMMAND = 262;
    public static final int ACTION_DATA_UPLOAD_COMPLETE = 263;
    public static final int BT_DEVICE_READ_UPLOAD_COMPLETE = 264;

    // QoS alerts receiver
    public static final int BT_QOS_ALERTS_DATA = 271;

    private LocalBroadcastConstants() {
    }
}
