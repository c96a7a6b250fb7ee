/*
 * Relays every result posted to this ResultReceiver, whatever its code or bundle, as a
 * payload-free onDataReceived call on the listener, until clearListener sets the listener to null.
 */
package com.lanlero.bleservice.blewrapper.qosalertswrapper;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import app.support.DataListener;
import kotlin.jvm.internal.Intrinsics;

public final class QosAlertsReceiver extends ResultReceiver {
  public DataListener listener;

  public QosAlertsReceiver(Handler handler, DataListener listener) {
    super(handler);
    Intrinsics.checkParameterIsNotNull(handler, "handler");
    this.listener = listener;
  }

  public final void clearListener() {
    listener = null;
  }

  @Override
  public void onReceiveResult(int resultCode, Bundle resultData) {
    super.onReceiveResult(resultCode, resultData);
    // The bundle is never read, so a null one is harmless here.
    DataListener dataListener = listener;
    if (dataListener != null && dataListener != null) {
      dataListener.onDataReceived();
    }
  }
}
