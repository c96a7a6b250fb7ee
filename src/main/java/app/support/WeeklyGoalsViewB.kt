/*
 * Declares the callbacks a sitting lift screen implements, plus default methods that forward the
 * presenter's names to them, so an implementing class writes each handler once. Each default is a
 * one-line pass-through that changes no arguments, except onFailure, which drops its response.
 */
package app.support

import com.lanlero.models.CommonAPIResponse
import com.lanlero.models.romdata.ROMDataModel
import com.lanlero.models.weeklygoals.DailyExerciseTargetsResponse

/**
 * The sitting lift screen as BlePresenter2 and its request callbacks see it. The presenter's
 * names (below the screen's own) lead to the screen's methods: start reply → onStartResult,
 * stop reply → onStopResult, fault → onAbortResult, patch state → onBleConnected/onBleDisconnected.
 */
interface WeeklyGoalsViewB : ExerciseScreen {
    /**
     * The response is nullable, so implementations must handle a missing body.
     */
    fun onTargetsResult(success: Boolean, response: DailyExerciseTargetsResponse?, message: String)

    fun onStartResult(success: Boolean, message: String)

    fun onStopResult(success: Boolean, message: String)

    fun onAbortResult(success: Boolean, message: String)

    fun onDialogMessage(success: Boolean, message: String)

    fun onMessage(message: String)

    fun onError(errorMessage: String)

    fun onDeviceError(deviceType: String, reason: String)

    fun onRomDataLoaded(romDataModel: ROMDataModel)

    fun onBleConnected()

    fun onBleDisconnected()

    fun onBleSwitchedOff()

    fun onTibiaConnected()

    fun onTibiaDisconnected()

    fun onTibiaNotFound()

    /**
     * Passes the targets result on unchanged, including a null response.
     */
    fun onTargetsLoaded(isSuccess: Boolean, response: DailyExerciseTargetsResponse?, errorMessage: String) =
        onTargetsResult(isSuccess, response, errorMessage)

    fun showToast(success: Boolean, message: String) = onStartResult(success, message)

    fun showMessage(success: Boolean, message: String) = onStopResult(success, message)

    fun showFault(success: Boolean, message: String) = onAbortResult(success, message)

    fun onResult(success: Boolean, message: String) = onDialogMessage(success, message)

    /**
     * The response is dropped; only the flag and message reach onDialogMessage, the same as
     * onResult.
     */
    fun onFailure(success: Boolean, response: CommonAPIResponse?, message: String) = onDialogMessage(success, message)

    fun showDetachedMessage(message: String) = onMessage(message)

    /**
     * Passes deviceType and reason through in the same order.
     */
    fun onAdpDetached(deviceType: String, reason: String) = onDeviceError(deviceType, reason)

    fun showRomData(romDataModel: ROMDataModel) = onRomDataLoaded(romDataModel)

    fun onDeviceConnected() = onBleConnected()

    fun onDeviceDisconnected() = onBleDisconnected()

    fun onBluetoothOff() = onBleSwitchedOff()

    /**
     * Only the instant tibia disconnect has a forwarder here; onTibiaConnected and onTibiaNotFound
     * have no second name.
     */
    fun onInstantTibiaDisconnected() = onTibiaDisconnected()
}
