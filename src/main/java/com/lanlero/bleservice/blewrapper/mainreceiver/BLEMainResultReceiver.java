/*
 * Turns results posted to a ResultReceiver into calls on an ExerciseDeviceCallbacks listener.
 * onReceiveResult picks a branch by result code. It then calls a no-argument callback, passes on
 * an int or boolean read from the bundle, or hands the bundle to a helper that builds the
 * arguments. clearListener detaches the listener, so later results are dropped.
 */
package com.lanlero.bleservice.blewrapper.mainreceiver;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import app.support.ExerciseDeviceCallbacks;
import kotlin.jvm.internal.Intrinsics;
import app.support.ResultCodes;

public final class BLEMainResultReceiver extends ResultReceiver {
  /**
   * Null means detached; every dispatch path checks it before calling.
   */
  public ExerciseDeviceCallbacks listener;

  public BLEMainResultReceiver(Handler handler, ExerciseDeviceCallbacks listener) {
    super(handler);
    Intrinsics.checkParameterIsNotNull(handler, "handler");
    this.listener = listener;
  }

  /**
   * Bundle.getString with a default returns "" for an absent key, so the listener always gets
   * non-null strings, e.g. a bundle holding only reason "x" gives onDeviceError("", "x").
   */
  public final void handleTpFailure(Bundle resultData) {
    String tpType = resultData.getString("TPType", "");
    String reason = resultData.getString("reason", "");
    ExerciseDeviceCallbacks exerciseDeviceCallbacks = listener;
    if (exerciseDeviceCallbacks != null) {
      Intrinsics.checkExpressionValueIsNotNull(tpType, "tpType");
      Intrinsics.checkExpressionValueIsNotNull(reason, "reason");
      exerciseDeviceCallbacks.onDeviceError(tpType, reason);
    }
  }

  /**
   * Only the exact string "01" reports visible; any other value, or a missing key read as "",
   * reports not visible.
   */
  public final void handleTibiaInfoState(Bundle resultData) {
    if (Intrinsics.areEqual(
        resultData.getString("com.lanlero.action.BLE_ACTION_GET_TIBIA_INFO", ""),
        "01")) {
      ExerciseDeviceCallbacks exerciseDeviceCallbacks = listener;
      if (exerciseDeviceCallbacks != null) {
        exerciseDeviceCallbacks.onVisibleChanged(true);
      }
    } else {
      ExerciseDeviceCallbacks exerciseDeviceCallbacks = listener;
      if (exerciseDeviceCallbacks != null) {
        exerciseDeviceCallbacks.onVisibleChanged(false);
      }
    }
  }

  /**
   * Reads the same key as handleTibiaInfoState but drives onConnectionChanged, with the same "01"
   * rule.
   */
  public final void handleTibiaInfoReady(Bundle resultData) {
    if (Intrinsics.areEqual(
        resultData.getString("com.lanlero.action.BLE_ACTION_GET_TIBIA_INFO", ""),
        "01")) {
      ExerciseDeviceCallbacks exerciseDeviceCallbacks = listener;
      if (exerciseDeviceCallbacks != null) {
        exerciseDeviceCallbacks.onConnectionChanged(true);
      }
    } else {
      ExerciseDeviceCallbacks exerciseDeviceCallbacks = listener;
      if (exerciseDeviceCallbacks != null) {
        exerciseDeviceCallbacks.onConnectionChanged(false);
      }
    }
  }

  @Override
  public void onReceiveResult(int resultCode, Bundle resultData) {
    // A null bundle throws here, before any dispatch, so the branches below may read from it
    // freely.
    Intrinsics.checkParameterIsNotNull(resultData, "resultData");
    super.onReceiveResult(resultCode, resultData);
    ExerciseDeviceCallbacks exerciseDeviceCallbacks = listener;
    // The helpers check the listener again because they are public and may be called directly.
    if (exerciseDeviceCallbacks != null) {
      // Branches are tested in order and the first equal code wins; a code that matches none is
      // dropped.
      if (resultCode == ResultCodes.Companion.getCompletedCode()) {
        exerciseDeviceCallbacks.onCompleted();
      } else if (resultCode == ResultCodes.Companion.getStoppedCode()) {
        exerciseDeviceCallbacks.onStopped();
      } else if (resultCode == 103) {
        exerciseDeviceCallbacks.onCancelled();
      } else if (resultCode == 102) {
        exerciseDeviceCallbacks.onPaused();
      } else if (resultCode == ResultCodes.Companion.getRssiValueCode()) {
        // getInt returns 0 for an absent key, so the callback still fires, with 0.
        exerciseDeviceCallbacks.onStepChanged(resultData.getInt("com.lanlero.action.key.BT_RSSI_VALUE_READ"));
      } else if (resultCode == ResultCodes.Companion.getRetryCountCode()) {
        exerciseDeviceCallbacks.onRetryCount(resultData.getInt("battery"));
      } else if (resultCode == ResultCodes.Companion.getProgressCode()) {
        exerciseDeviceCallbacks.onProgressChanged(resultData.getInt("battery"));
      } else if (resultCode == ResultCodes.Companion.getStartedCode()) {
        exerciseDeviceCallbacks.onStarted();
      } else if (resultCode == ResultCodes.Companion.getResetCode()) {
        exerciseDeviceCallbacks.onReset();
      } else if (resultCode == ResultCodes.Companion.getEnabledCode()) {
        exerciseDeviceCallbacks.onEnabledChanged(resultData.getBoolean("data"));
      } else if (resultCode == ResultCodes.Companion.getResumedCode()) {
        exerciseDeviceCallbacks.onResumed();
      } else if (resultCode == ResultCodes.Companion.getTpFailureCode()) {
        this.handleTpFailure(resultData);
      } else if (resultCode == ResultCodes.Companion.getTibiaInfoReadyCode()) {
        this.handleTibiaInfoReady(resultData);
      } else if (resultCode == ResultCodes.Companion.getTibiaInfoStateCode()) {
        this.handleTibiaInfoState(resultData);
      }
    }
  }

  /**
   * Results that arrive afterwards still reach onReceiveResult but call nothing.
   */
  public final void clearListener() {
    listener = null;
  }
}
