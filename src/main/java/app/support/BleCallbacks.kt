package app.support

import com.lanlero.models.CommonAPIResponse
import com.lanlero.models.romdata.ROMDataModel
import com.lanlero.models.weeklygoals.DailyExerciseTargetsResponse

/**
 * The view that BlePresenter and its request callbacks (WeeklyGoalsCallback, ApiResponseHandler)
 * report to. ExerciseCallbacks maps these calls to the heel slide screen's own names.
 */
interface BleCallbacks {
    fun showToast(success: Boolean, message: String)

    fun onCommandResponse(success: Boolean, response: String)

    fun showFault(success: Boolean, message: String)

    fun showDetachedMessage(message: String)

    fun onDeviceConnected()

    fun onDeviceDisconnected()

    fun onBluetoothOff()

    fun onTibiaDisconnected()

    fun onTibiaDisconnectedInstantly()

    fun onTibiaDisconnectTimeout()

    fun onTpNotFound()

    fun onAdpDetached(deviceType: String, reason: String)

    fun onRomDataLoaded(romDataModel: ROMDataModel)

    fun onTargetsLoaded(isSuccess: Boolean, response: DailyExerciseTargetsResponse?, errorMessage: String)

    fun onError(message: String)

    fun onResult(success: Boolean, message: String)

    fun onFailure(success: Boolean, response: CommonAPIResponse?, message: String)
}
