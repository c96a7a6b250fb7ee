/*
 * Routes the results of the set-date/time, start-data-upload and confirm-data-upload requests to a
 * UiListener. onReceiveResult picks a handler by result code. Each handler compares the request's
 * status int with the success code and calls back with (true, "") or (false, message). The
 * listener field is read once per result, so after clearListener further results produce no
 * callbacks.
 */
package com.lanlero.bleservice.blewrapper.dataupload;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import kotlin.jvm.internal.Intrinsics;
import app.support.ResultCodes;
import app.support.UiListener;

public final class DataUploadResultReceiver extends ResultReceiver {
    public UiListener listener;

    public DataUploadResultReceiver(Handler handler, UiListener listener) {
        super(handler);
        Intrinsics.checkParameterIsNotNull(handler, "handler");
        this.listener = listener;
    }

    public final void handleSetDateTimeResult(Bundle bundle) {
        // A missing status key reads as 0 from getInt and is judged like any other value.
        if (bundle.getInt("com.lanlero.action.BLE_ACTION_SET_DATE_TIME") == ResultCodes.CODES.getSuccessCode()) {
            UiListener target = listener;
            if (target != null) {
                target.onDateTimeSet(true, "");
            }
        } else {
            // On failure the bundle must hold a "message" string whenever a listener is attached,
            // because checkExpressionValueIsNotNull throws if it is null.
            String failureMessage = bundle.getString("message");
            UiListener target = listener;
            if (target != null) {
                Intrinsics.checkExpressionValueIsNotNull((Object) failureMessage, "message");
                target.onDateTimeSet(false, failureMessage);
            }
        }
    }

    public final void handleStartDataUploadResult(Bundle bundle) {
        if (bundle.getInt("com.lanlero.action.BLE_ACTION_START_DATA_UPLOAD") == ResultCodes.CODES.getSuccessCode()) {
            UiListener target = listener;
            if (target != null) {
                target.onDataUploadStarted(true, "");
            }
        } else {
            String failureMessage = bundle.getString("message");
            UiListener target = listener;
            if (target != null) {
                Intrinsics.checkExpressionValueIsNotNull((Object) failureMessage, "message");
                target.onDataUploadStarted(false, failureMessage);
            }
        }
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        // A null resultData throws before any dispatch. Results whose code matches none of the
        // three branches are ignored.
        Intrinsics.checkParameterIsNotNull(resultData, "resultData");
        super.onReceiveResult(resultCode, resultData);
        if (resultCode == ResultCodes.CODES.getSetDateTimeCode()) {
            handleSetDateTimeResult(resultData);
        } else if (resultCode == ResultCodes.CODES.getStartDataUploadCode()) {
            handleStartDataUploadResult(resultData);
        } else if (resultCode == ResultCodes.CODES.getConfirmDataUploadCode()) {
            // Confirmation carries no status, so the result code alone triggers the callback.
            UiListener target = listener;
            if (target != null) {
                target.onDataUploadConfirmed();
            }
        }
    }

    public final void clearListener() {
        this.listener = (UiListener) null;
    }
}
