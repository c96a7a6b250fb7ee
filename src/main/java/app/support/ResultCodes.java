/*
 * A single-instance table that maps the names broadcast receivers use onto integer codes kept in
 * LocalBroadcastConstants. Each getter just returns a constant, so the instance carries no state
 * and exists so callers can write BLE_DEVICE.getX(). Several getters under different names return
 * the same constant, so receivers asking for differently named codes can be listening for one
 * value.
 */
package app.support;

/**
 * The receivers' names for the codes in LocalBroadcastConstants: one table, reached as
 * ResultCodes.BLE_DEVICE, ResultCodes.CODES and ResultCodes.Companion.
 */
public final class ResultCodes {
    /**
     * Created once at class load; with the private constructor this is the only instance, and
     * CODES and Companion hold the same reference.
     */
    public static final ResultCodes BLE_DEVICE = new ResultCodes();
    public static final ResultCodes CODES = BLE_DEVICE;
    public static final ResultCodes Companion = BLE_DEVICE;
    /**
     * A Code wrapper, unlike the int getters; BLUETOOTH_ON.getCode() returns the same value as
     * getStoppedCode().
     */
    public static final Code BLUETOOTH_ON = new Code(LocalBroadcastConstants.BLUETOOTH_ON);

    /** One code with its value, for callers that write ResultCodes.X.getCode(). */
    public static final class Code {
        /**
         * Set once in the constructor with no setter, so a Code's value never changes.
         */
        private final int code;

        /**
         * Package-private, so Code instances can only be created from app.support.
         */
        Code(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    // sent by the service
    public int getACTION_DATA_UPLOAD_COMPLETE() { return LocalBroadcastConstants.ACTION_DATA_UPLOAD_COMPLETE; }
    /**
     * Same constant as getRssiValueCode in the main receiver group.
     */
    public int getACTION_RECEIVE_SIGNAL_STRENGTH() { return LocalBroadcastConstants.ACTION_RECEIVE_SIGNAL_STRENGTH; }
    public int getACTION_SHOW_USE_ONLY_TIMEOUT() { return LocalBroadcastConstants.ACTION_SHOW_USE_ONLY_TIMEOUT; }
    /**
     * This getter and getBATTERY_EXCE_TIBIA return the same values as getProgressCode and
     * getRetryCountCode, so changing one constant changes both names.
     */
    public int getBATTERY_EXCE_FEMUR() { return LocalBroadcastConstants.BATTERY_EXCE_FEMUR; }
    public int getBATTERY_EXCE_TIBIA() { return LocalBroadcastConstants.BATTERY_EXCE_TIBIA; }

    // main receiver
    public int getCompletedCode() { return LocalBroadcastConstants.BT_STATUS_OFF; }
    /**
     * Same constant as BLUETOOTH_ON.getCode().
     */
    public int getStoppedCode() { return LocalBroadcastConstants.BLUETOOTH_ON; }
    public int getRssiValueCode() { return LocalBroadcastConstants.ACTION_RECEIVE_SIGNAL_STRENGTH; }
    public int getRetryCountCode() { return LocalBroadcastConstants.BATTERY_EXCE_TIBIA; }
    public int getProgressCode() { return LocalBroadcastConstants.BATTERY_EXCE_FEMUR; }
    /**
     * getExerciseEventCode returns this same constant, so the main and exercise receivers see one
     * broadcast code under two names.
     */
    public int getTpFailureCode() { return LocalBroadcastConstants.BT_QOS_ALERTS_ROM_STOP; }
    public int getTibiaInfoStateCode() { return LocalBroadcastConstants.BT_DEVICE_READ_TIBIA_INFO; }
    /**
     * Same value as getTibiaInfoResultCode in the dynamic calibration group.
     */
    public int getTibiaInfoReadyCode() { return LocalBroadcastConstants.DYNAMIC_CALIBRATION_DEVICE_INFO; }
    public int getResetCode() { return LocalBroadcastConstants.BT_SEND_EMAIL; }
    /**
     * Shares ACTION_SHOW_USE_ONLY_TIMEOUT with getACTION_SHOW_USE_ONLY_TIMEOUT.
     */
    public int getResumedCode() { return LocalBroadcastConstants.ACTION_SHOW_USE_ONLY_TIMEOUT; }
    public int getEnabledCode() { return LocalBroadcastConstants.BT_DEVICE_READY; }
    public int getStartedCode() { return LocalBroadcastConstants.BT_TIBIA_INFO_TIMEOUT; }

    // exercise receiver
    public int getSuccessCode() { return LocalBroadcastConstants.SUCCESS_RESPONSE; }
    public int getErrorCode() { return LocalBroadcastConstants.FAILED_RESPONSE; }
    public int getStartRomCode() { return LocalBroadcastConstants.TRACPATCH_ROM_STATUS_STARTED; }
    public int getStopRomCode() { return LocalBroadcastConstants.TRACPATCH_ROM_STATUS; }
    public int getRomDataCode() { return LocalBroadcastConstants.TRACPATCH_KNEE_DATA; }
    public int getExerciseEventCode() { return LocalBroadcastConstants.BT_QOS_ALERTS_ROM_STOP; }

    // static calibration receiver
    public int getCalibrationStartCode() { return LocalBroadcastConstants.DATA_UPLOAD_RESULT; }
    /**
     * The returned constant, not the getter name, decides which broadcast matches: for example
     * getCalibrationStartCode returns DATA_UPLOAD_RESULT.
     */
    public int getCalibrationStatusCode() { return LocalBroadcastConstants.STATIC_CALIBRATION_RESULT; }
    public int getCalibrationStopCode() { return LocalBroadcastConstants.TRACPATCH_STATIC_CALIBRATION_FEMUR_STATUS; }
    public int getCalibrationResetCode() { return LocalBroadcastConstants.TRACPATCH_STATIC_CALIBRATION_TIBIA_STATUS; }

    // dynamic calibration receiver
    public int getTibiaInfoResultCode() { return LocalBroadcastConstants.DYNAMIC_CALIBRATION_DEVICE_INFO; }
    public int getStartCalibrationResultCode() { return LocalBroadcastConstants.DYNAMIC_CALIBRATION_RESULT; }
    public int getStartCalibrationCode() { return LocalBroadcastConstants.BT_DEVICE_DYNAMIC_CALIBRATION_ORIENTATION; }
    public int getStartCalibrationStringCode() { return LocalBroadcastConstants.BT_DEVICE_DYNAMIC_CALIBRATION_ADDUCTION; }
    public int getStopCalibrationStringCode() { return LocalBroadcastConstants.BT_DEVICE_DYNAMIC_CALIBRATION_EXT_ROTATE; }
    public int getStopCalibrationResultCode() { return LocalBroadcastConstants.STOP_DYNAMIC_CALIBRATION_RESULT; }

    // configure screen, data upload and reset receivers
    public int getActivateDevicesCode() { return LocalBroadcastConstants.BT_DEVICE_CONFIGURE_RESULT; }
    public int getSetDateTimeCode() { return LocalBroadcastConstants.BT_QOS_ALERTS_DATE_TIME; }
    public int getStartDataUploadCode() { return LocalBroadcastConstants.BT_DATA_UPLOAD_COMMAND; }
    /**
     * Same constant as getACTION_DATA_UPLOAD_COMPLETE, the name used for the service's codes.
     */
    public int getConfirmDataUploadCode() { return LocalBroadcastConstants.ACTION_DATA_UPLOAD_COMPLETE; }
    public int getResetTpCode() { return LocalBroadcastConstants.BT_DEVICE_READ_UPLOAD_COMPLETE; }

    /**
     * Private so BLE_DEVICE remains the only instance.
     */
    private ResultCodes() {
    }
}
