/*
 * Dispatches dynamic-calibration results posted through a ResultReceiver to a BleReceiverListener.
 * onReceiveResult maps each result code to one handler: tibia info, start and stop results, a
 * numeric start status, and start or stop codes delivered as strings. Handlers use different
 * success tests, comparing an int with the success code or a string with "00" or "01". Each reads
 * the listener field at call time, so clearListener silences later results. A null bundle produces
 * no callback, and unknown result codes are ignored.
 */
package com.lanlero.bleservice.blewrapper.dynamiccalibration;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import app.support.BleReceiverListener;
import kotlin.jvm.internal.Intrinsics;
import app.support.ResultCodes;

public final class DynamicCalibrationReceiver extends ResultReceiver {
    public BleReceiverListener listener;

    public DynamicCalibrationReceiver(Handler handler, BleReceiverListener listener) {
        super(handler);
        Intrinsics.checkParameterIsNotNull(handler, "handler");
        this.listener = listener;
    }

    public final void handleStartCalibrationResult(Bundle bundle) {
        if (bundle != null) {
            // Success is an int status equal to the success code. Any other value reports failure
            // with the bundle's message, which must not be null while a listener is attached. That
            // includes the 0 that getInt returns for a missing key, unless 0 is the success code.
            if (bundle.getInt("com.lanlero.action.BLE_ACTION_START_DYNAMIC_CALIBRATION") == ResultCodes.CODES.getSuccessCode()) {
                BleReceiverListener target = this.listener;
                if (target != null) {
                    target.onStartCalibrationResult(true, "");
                    return;
                }
                return;
            }
            String errorMessage = bundle.getString("message");
            BleReceiverListener target = this.listener;
            if (target != null) {
                Intrinsics.checkExpressionValueIsNotNull((Object) errorMessage, "errorMessage");
                target.onStartCalibrationResult(false, errorMessage);
            }
        }
    }

    public final void handleStopCalibrationResult(Bundle bundle) {
        if (bundle != null) {
            // Here success is the exact string "00" under the stop key. A missing or different
            // string reports false.
            if (Intrinsics.areEqual((Object) bundle.getString("com.lanlero.action.BLE_ACTION_STOP_DYNAMIC_CALIBRATION"), (Object) "00")) {
                BleReceiverListener target = this.listener;
                if (target != null) {
                    target.onStopCalibrationResult(true);
                    return;
                }
                return;
            }
            BleReceiverListener target = this.listener;
            if (target != null) {
                target.onStopCalibrationResult(false);
            }
        }
    }

    public final void handleTibiaInfoResult(Bundle bundle) {
        if (bundle != null) {
            // Tibia info counts as success only for the string "01". The "" default means a
            // missing key reports false.
            if (Intrinsics.areEqual((Object) bundle.getString("com.lanlero.action.BLE_ACTION_GET_TIBIA_INFO", ""), (Object) "01")) {
                BleReceiverListener target = this.listener;
                if (target != null) {
                    target.onTibiaInfoResult(true);
                    return;
                }
                return;
            }
            BleReceiverListener target = this.listener;
            if (target != null) {
                target.onTibiaInfoResult(false);
            }
        }
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle bundle) {
        super.onReceiveResult(resultCode, bundle);
        if (resultCode == ResultCodes.CODES.getTibiaInfoResultCode()) {
            handleTibiaInfoResult(bundle);
        } else if (resultCode == ResultCodes.CODES.getStartCalibrationResultCode()) {
            handleStartCalibrationResult(bundle);
        } else {
            // status and str are scratch slots for the branches below, each of which returns after
            // at most one callback.
            Integer status = null;
            String str = null;
            if (resultCode == ResultCodes.CODES.getStartCalibrationCode()) {
                if (bundle != null) {
                    // getInt returns 0 for a missing key, so any non-null bundle yields a status.
                    // The raw int goes to onCalibrationStatus without any check.
                    status = bundle.getInt("com.lanlero.action.BLE_ACTION_START_DYNAMIC_CALIBRATION");
                }
                if (status != null) {
                    int result = status;
                    BleReceiverListener target = this.listener;
                    if (target != null) {
                        target.onCalibrationStatus(result);
                        return;
                    }
                    return;
                }
                return;
            } else if (resultCode == ResultCodes.CODES.getStartCalibrationStringCode()) {
                if (bundle != null) {
                    // The start-string and stop-string branches both read the start-calibration
                    // key. Each passes the string to its handle...Code method only when it is
                    // non-null.
                    str = bundle.getString("com.lanlero.action.BLE_ACTION_START_DYNAMIC_CALIBRATION");
                }
                if (str != null) {
                    handleStartCalibrationCode(str);
                    return;
                }
                return;
            } else if (resultCode == ResultCodes.CODES.getStopCalibrationStringCode()) {
                if (bundle != null) {
                    str = bundle.getString("com.lanlero.action.BLE_ACTION_START_DYNAMIC_CALIBRATION");
                }
                if (str != null) {
                    handleStopCalibrationCode(str);
                    return;
                }
                return;
            } else if (resultCode == ResultCodes.CODES.getStopCalibrationResultCode()) {
                handleStopCalibrationResult(bundle);
                return;
            } else {
                return;
            }
        }
    }

    public final void handleStopCalibrationCode(String str) {
        // Only the exact string "00" reports the stop as successful. Any other text, including an
        // empty string, reports false.
        if (Intrinsics.areEqual((Object) str, (Object) "00")) {
            BleReceiverListener target = this.listener;
            if (target != null) {
                target.onDynamicCalibrationStopped(true);
                return;
            }
            return;
        }
        BleReceiverListener target = this.listener;
        if (target != null) {
            target.onDynamicCalibrationStopped(false);
        }
    }

    public final void handleStartCalibrationCode(String str) {
        // Uses the same "00" rule as the stop handler, but reports through
        // onDynamicCalibrationStarted.
        if (Intrinsics.areEqual((Object) str, (Object) "00")) {
            BleReceiverListener target = this.listener;
            if (target != null) {
                target.onDynamicCalibrationStarted(true);
                return;
            }
            return;
        }
        BleReceiverListener target = this.listener;
        if (target != null) {
            target.onDynamicCalibrationStarted(false);
        }
    }

    public final void clearListener() {
        this.listener = (BleReceiverListener) null;
    }
}
