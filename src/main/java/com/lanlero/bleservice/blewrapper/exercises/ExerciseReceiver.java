/*
 * Delivers range-of-motion test results posted through a ResultReceiver to a RomDataListener.
 * onReceiveResult requires a non-null bundle and picks one of four handlers by result code: start
 * and stop outcomes, a ROM data parcel, or an exercise event. Each handler reads the listener
 * field once, so after clearListener results are dropped without error.
 */
package com.lanlero.bleservice.blewrapper.exercises;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.lanlero.models.romdata.ROMDataModel;

import kotlin.jvm.internal.Intrinsics;
import app.support.ResultCodes;
import app.support.RomDataListener;

public final class ExerciseReceiver extends ResultReceiver {
    public RomDataListener listener;

    public ExerciseReceiver(Handler handler, RomDataListener listener) {
        super(handler);
        Intrinsics.checkParameterIsNotNull(handler, "handler");
        this.listener = listener;
    }

    public final void handleExerciseEvent(Bundle bundle) {
        // getString with a default returns "" for a missing or null entry. Both not-null checks
        // therefore pass, and the dialog may receive empty strings.
        String tpType = bundle.getString("TPType", "");
        String reason = bundle.getString("reason", "");
        RomDataListener target = this.listener;
        if (target != null) {
            Intrinsics.checkExpressionValueIsNotNull((Object) tpType, "tpType");
            Intrinsics.checkExpressionValueIsNotNull((Object) reason, "reason");
            target.showDialog(tpType, reason);
        }
    }

    public final void handleRomData(Bundle bundle) {
        // The "data" parcelable is cast to ROMDataModel. If it is absent and a listener is
        // attached, the not-null check throws.
        ROMDataModel romDataModel = (ROMDataModel) bundle.getParcelable("data");
        RomDataListener target = this.listener;
        if (target != null) {
            Intrinsics.checkExpressionValueIsNotNull((Object) romDataModel, "romDataModel");
            target.onRomDataLoaded(romDataModel);
        }
    }

    public final void handleStartRomResult(Bundle bundle) {
        int value = bundle.getInt("com.lanlero.action.BLE_ACTION_START_ROM");
        // There are three outcomes. Success shows a toast with "00", the error code shows the
        // bundle's message, and any other status does nothing, such as the 0 from a missing key
        // when neither code is 0.
        if (value == ResultCodes.CODES.getSuccessCode()) {
            RomDataListener target = this.listener;
            if (target != null) {
                target.showToast(true, "00");
            }
        } else if (value == ResultCodes.CODES.getErrorCode()) {
            String message = bundle.getString("message");
            RomDataListener target = this.listener;
            if (target != null) {
                Intrinsics.checkExpressionValueIsNotNull((Object) message, "responseMessage");
                target.showToast(false, message);
            }
        }
    }

    public final void handleStopRomResult(Bundle bundle) {
        int status = bundle.getInt("com.lanlero.action.BLE_ACTION_STOP_ROM");
        // Mirrors the start handler but reports through showMessage instead of showToast.
        if (status == ResultCodes.CODES.getSuccessCode()) {
            RomDataListener target = this.listener;
            if (target != null) {
                target.showMessage(true, "00");
            }
        } else if (status == ResultCodes.CODES.getErrorCode()) {
            String message = bundle.getString("message");
            RomDataListener target = this.listener;
            if (target != null) {
                Intrinsics.checkExpressionValueIsNotNull((Object) message, "responseMessage");
                target.showMessage(false, message);
            }
        }
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        Intrinsics.checkParameterIsNotNull(resultData, "resultData");
        super.onReceiveResult(resultCode, resultData);
        // Result codes that match none of the four branches are ignored.
        if (resultCode == ResultCodes.CODES.getStartRomCode()) {
            handleStartRomResult(resultData);
        } else if (resultCode == ResultCodes.CODES.getStopRomCode()) {
            handleStopRomResult(resultData);
        } else if (resultCode == ResultCodes.CODES.getRomDataCode()) {
            handleRomData(resultData);
        } else if (resultCode == ResultCodes.CODES.getExerciseEventCode()) {
            handleExerciseEvent(resultData);
        }
    }

    public final void clearListener() {
        this.listener = (RomDataListener) null;
    }

}
