/*
 * Turns the device-activation result posted through a ResultReceiver into a success or failure
 * callback on the attached listener. onReceiveResult filters by result code, and
 * handleActivationResult reads the outcome from the bundle. clearListener detaches the listener,
 * so later results reach nobody.
 */
package com.lanlero.bleservice.blewrapper.configure;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import kotlin.jvm.internal.Intrinsics;
import app.support.MessageCallback;
import app.support.ResultCodes;

public final class BLEActivationResultReceiver extends ResultReceiver {
    public MessageCallback listener;

    public BLEActivationResultReceiver(Handler handler, MessageCallback listener) {
        super(handler);
        Intrinsics.checkParameterIsNotNull(handler, "handler");
        this.listener = listener;
    }

    public final void handleActivationResult(Bundle bundle) {
        // getInt reads a missing key as 0, so a missing key counts as success only if the success
        // code is 0. A null bundle takes the failure path.
        if (bundle != null && bundle.getInt("com.lanlero.action.BLE_ACTION_ACTIVATE_DEVICES") == ResultCodes.CODES.getSuccessCode()) {
            MessageCallback target = listener;
            if (target != null) {
                target.onComplete();
                return;
            }
            return;
        }
        // If a listener is attached and the failure has no "message" string, which includes a null
        // bundle, the method throws a NullPointerException instead of calling back.
        String errorMessage = bundle != null ? bundle.getString("message") : null;
        MessageCallback target = listener;
        if (target != null) {
            if (errorMessage == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            target.onFailure(errorMessage);
        }
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle bundle) {
        super.onReceiveResult(resultCode, bundle);
        if (resultCode == ResultCodes.CODES.getActivateDevicesCode()) {
            handleActivationResult(bundle);
        }
    }

    public final void clearListener() {
        this.listener = (MessageCallback) null;
    }
}
