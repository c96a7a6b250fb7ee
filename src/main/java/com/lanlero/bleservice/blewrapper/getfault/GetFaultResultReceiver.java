/*
 * Receives fault reports through a ResultReceiver callback, parses each into a FaultInformation
 * and hands it to the attached listener. The result code is not checked, so any result whose
 * bundle carries the fault key is parsed.
 */
package com.lanlero.bleservice.blewrapper.getfault;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import app.support.BleServiceListener;
import kotlin.jvm.internal.Intrinsics;

public final class GetFaultResultReceiver extends ResultReceiver {
    public BleServiceListener listener;

    public GetFaultResultReceiver(Handler handler, BleServiceListener listener) {
        super(handler);
        Intrinsics.checkParameterIsNotNull(handler, "handler");
        this.listener = listener;
    }

    /**
     * After this call, faults are still parsed but no longer delivered.
     */
    public final void clearListener() {
        this.listener = (BleServiceListener) null;
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle bundle) {
        super.onReceiveResult(resultCode, bundle);
        if (bundle != null) {
            String faultString = bundle.getString("com.lanlero.action.GET_FAULTS_RECEIVER_KEY");
            // A missing or malformed fault string is ignored.
            if (faultString == null) {
                return;
            }
            FaultInformation fault;
            try {
                // Parsing throws StringIndexOutOfBoundsException or NumberFormatException on short
                // or non-hex input. Catching RuntimeException turns both into a silent drop.
                fault = new FaultInformation(faultString);
            } catch (RuntimeException e) {
                return;
            }
            BleServiceListener target = this.listener;
            if (target != null) {
                target.onFaultReceived(fault);
            }
        }
    }
}
