/*
 * Callbacks a goal meter screen implements. Its default methods forward other names to the
 * abstract ones, so an implementer writes only the abstract set. For example, showStatus reaches
 * onExerciseStarted, and onRomDataReceived reaches onRomDataLoaded. onInstantTibiaDisconnected and
 * onTibiaDisconnected both end in onBleDisconnected.
 */
package app.support

import com.lanlero.models.goalmeter.Result
import com.lanlero.models.romdata.ROMDataModel

/**
 * The goal meter screen as RomBlePresenter2 and its request callbacks see it. The screen's
 * onBleConnected/onBleDisconnected are the tibia's state; the patch's are onDeviceConnected/
 * onDeviceDisconnected. The presenter's other names lead to the screen's below.
 */
interface ApiCallback {
    fun onResultLoaded(success: Boolean, newResult: Result?, message: String)

    fun onSessionMessage(success: Boolean, message: String)

    fun onExerciseError(success: Boolean, message: String)

    fun onExerciseStarted(success: Boolean, response: String)

    fun onExerciseStopped(success: Boolean, response: String)

    fun onOperationFailed(success: Boolean, message: String)

    fun onError(errorMessage: String)

    fun onMessage(message: String)

    fun onDeviceError(deviceType: String, reason: String)

    fun onDeviceConnected()

    fun onDeviceDisconnected()

    fun onBleConnected()

    fun onBleDisconnected()

    fun onBleSwitchedOff()

    fun onConnectionDropped()

    fun onTpNotFound()

    fun onRomDataLoaded(romDataModel: ROMDataModel)

    /**
     * The two onResult overloads split by whether a Result is passed: with one, the call goes to
     * onResultLoaded; without one, it goes to onExerciseError.
     */
    fun onResult(success: Boolean, result: Result?, message: String) = onResultLoaded(success, result, message)

    fun onResult(success: Boolean, message: String) = onExerciseError(success, message)

    fun onStatus(success: Boolean, message: String) = onSessionMessage(success, message)

    fun showStatus(success: Boolean, response: String) = onExerciseStarted(success, response)

    fun showResult(success: Boolean, response: String) = onExerciseStopped(success, response)

    fun showFault(success: Boolean, message: String) = onOperationFailed(success, message)

    fun showDetachedMessage(message: String) = onMessage(message)

    fun showDetachDialog(deviceType: String, reason: String) = onDeviceError(deviceType, reason)

    fun onBleOff() = onBleSwitchedOff()

    /**
     * Both tibia disconnect names reach the same onBleDisconnected, so a screen cannot tell them
     * apart unless it overrides one of these defaults.
     */
    fun onInstantTibiaDisconnected() = onBleDisconnected()

    fun onTibiaDisconnected() = onBleDisconnected()

    fun onRomFinished() = onConnectionDropped()

    fun onRomDataReceived(romDataModel: ROMDataModel) = onRomDataLoaded(romDataModel)
}
