/*
 * Calls onResetDone on the listener when a reset result arrives whose "data" value is "00"; every
 * other result is ignored.
 */
package com.lanlero.bleservice.blewrapper.resettracpatch;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import kotlin.jvm.internal.Intrinsics;
import app.support.ResetTracPatchListener;
import app.support.ResultCodes;

public final class ResetTPReceiver extends ResultReceiver {
  public ResetTracPatchListener listener;

  public ResetTPReceiver(Handler handler, ResetTracPatchListener listener) {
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
    if ((resultCode == ResultCodes.Companion.getResetTpCode()) && resultData != null) {
      // A missing "data" key defaults to "01", so a bundle without it never counts as done; the
      // listener must still be attached when the result arrives.
      if ("00".equals(resultData.getString("data", "01")) && listener != null) {
        listener.onResetDone();
      }
    }
  }
}
