/*
 * Routes four calibration result codes from a ResultReceiver to the matching
 * StaticCalibrationListener callbacks. Each handler reads one string from the bundle and reports
 * it with a flag: true when it is "00", false for any other non-null value. A null bundle or a
 * missing value produces no callback, and codes outside the four are ignored.
 */
package com.lanlero.bleservice.blewrapper.staticcalibration;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import kotlin.jvm.internal.Intrinsics;
import app.support.ResultCodes;
import app.support.StaticCalibrationListener;

public final class StaticCalibrationReceiver extends ResultReceiver {
  /**
   * Null after clearListener; each handler copies it into a local and calls only when it is set.
   */
  public StaticCalibrationListener listener;

  public StaticCalibrationReceiver(Handler handler, StaticCalibrationListener listener) {
    super(handler);
    Intrinsics.checkParameterIsNotNull(handler, "handler");
    this.listener = listener;
  }

  /**
   * getString without a default returns null for an absent key; Intrinsics.areEqual accepts null,
   * so a null value falls to the else-if and nothing is called.
   */
  public final void handleCalibrationStart(Bundle resultData) {
    String data = resultData != null ? resultData.getString("com.lanlero.action.BLE_ACTION_START_STATIC_CALIBRATION") : null;
    if ((Intrinsics.areEqual(data, "00"))) {
      StaticCalibrationListener uiCallbackListener = listener;
      if (uiCallbackListener != null) {
        uiCallbackListener.onStart(true, data);
      }
    } else if (data != null) {
      StaticCalibrationListener uiCallbackListener = listener;
      if (uiCallbackListener != null) {
        uiCallbackListener.onStart(false, data);
      }
    }
  }

  /**
   * Reads the same key as handleCalibrationStart, e.g. a stop result carrying "03" under it gives
   * onStop(false, "03").
   */
  public final void handleCalibrationStop(Bundle resultData) {
    String data = resultData != null ? resultData.getString("com.lanlero.action.BLE_ACTION_START_STATIC_CALIBRATION") : null;
    if ((Intrinsics.areEqual(data, "00"))) {
      StaticCalibrationListener uiCallbackListener = listener;
      if (uiCallbackListener != null) {
        uiCallbackListener.onStop(true, data);
      }
    } else if (data != null) {
      StaticCalibrationListener uiCallbackListener = listener;
      if (uiCallbackListener != null) {
        uiCallbackListener.onStop(false, data);
      }
    }
  }

  /**
   * Same rule again: "00" gives onReset(true, "00"), and any other non-null value v gives
   * onReset(false, v).
   */
  public final void handleCalibrationReset(Bundle resultData) {
    String data = resultData != null ? resultData.getString("com.lanlero.action.BLE_ACTION_START_STATIC_CALIBRATION") : null;
    if ((Intrinsics.areEqual(data, "00"))) {
      StaticCalibrationListener uiCallbackListener = listener;
      if (uiCallbackListener != null) {
        uiCallbackListener.onReset(true, data);
      }
    } else if (data != null) {
      StaticCalibrationListener uiCallbackListener = listener;
      if (uiCallbackListener != null) {
        uiCallbackListener.onReset(false, data);
      }
    }
  }

  /**
   * The raw string goes along with the flag, so the listener can tell different non-"00" values
   * apart.
   */
  public final void handleCalibrationStatus(Bundle resultData) {
    String data = resultData != null ? resultData.getString("com.lanlero.action.BLE_ACTION_START_STATIC_CALIBRATION") : null;
    if ((Intrinsics.areEqual(data, "00"))) {
      StaticCalibrationListener uiCallbackListener = listener;
      if (uiCallbackListener != null) {
        uiCallbackListener.onStatus(true, data);
      }
    } else if (data != null) {
      StaticCalibrationListener uiCallbackListener = listener;
      if (uiCallbackListener != null) {
        uiCallbackListener.onStatus(false, data);
      }
    }
  }

  @Override
  public void onReceiveResult(int resultCode, Bundle resultData) {
    super.onReceiveResult(resultCode, resultData);
    // The bundle may be null at this point; each handler checks it before reading.
    if (resultCode == ResultCodes.Companion.getCalibrationStartCode()) {
      this.handleCalibrationStart(resultData);
    } else if (resultCode == ResultCodes.Companion.getCalibrationStatusCode()) {
      this.handleCalibrationStatus(resultData);
    } else if (resultCode == ResultCodes.Companion.getCalibrationStopCode()) {
      this.handleCalibrationStop(resultData);
    } else if (resultCode == ResultCodes.Companion.getCalibrationResetCode()) {
      this.handleCalibrationReset(resultData);
    }
  }

  /**
   * Later results are still routed but reach no listener.
   */
  public final void clearListener() {
    listener = null;
  }
}
