/*
 * Each inherited callback has a default body that forwards to one of the screen's own handlers. An
 * implementing screen therefore overrides only the abstract handlers declared here, while the
 * presenter keeps calling its own names. Several inherited names lead to the same handler, so a
 * handler cannot tell which of them fired.
 */
package app.support

import com.lanlero.models.CommonAPIResponse
import com.lanlero.models.romdata.ROMDataModel

/**
 * The heel slide screen's callbacks. The presenter's names (BleCallbacks) lead to these:
 * start reply → onStartResult, stop reply → onExerciseStopped, fault → onAbortResult.
 */
interface ExerciseCallbacks : BleCallbacks, ExerciseScreen {
    fun onWarning(message: String)

    fun onBleSwitchedOff()

    fun onTibiaConnected()

    fun onDeviceFallen(deviceType: String, reason: String)

    fun onStartResult(success: Boolean, response: String)

    fun onOperationResult(success: Boolean, response: String)

    fun onErrorMessage(errorMessage: String)

    fun onExerciseStopped(success: Boolean, response: String)

    fun onBleConnectionDropped()

    fun onAbortResult(success: Boolean, response: String)

    fun onRomDataReceived(romDataModel: ROMDataModel)

    override fun showToast(success: Boolean, message: String) = onStartResult(success, message)

    override fun onCommandResponse(success: Boolean, response: String) = onExerciseStopped(success, response)

    override fun showFault(success: Boolean, message: String) = onAbortResult(success, message)

    override fun showDetachedMessage(message: String) = onWarning(message)

    override fun onBluetoothOff() = onBleSwitchedOff()

    /**
     * A sudden tibia disconnect goes to onTibiaDisconnected, while the timeout below is reported
     * as a dropped connection, so the screen can treat the two differently.
     */
    override fun onTibiaDisconnectedInstantly() = onTibiaDisconnected()

    override fun onTibiaDisconnectTimeout() = onBleConnectionDropped()

    override fun onAdpDetached(deviceType: String, reason: String) = onDeviceFallen(deviceType, reason)

    override fun onRomDataLoaded(romDataModel: ROMDataModel) = onRomDataReceived(romDataModel)

    override fun onError(message: String) = onErrorMessage(message)

    override fun onResult(success: Boolean, message: String) = onOperationResult(success, message)

    /**
     * The CommonAPIResponse is discarded, so a failure reaches onOperationResult just as onResult
     * does, with only the flag and the message.
     */
    override fun onFailure(success: Boolean, response: CommonAPIResponse?, message: String) = onOperationResult(success, message)
}
