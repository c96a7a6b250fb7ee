package app.support

import android.content.Context
import com.lanlero.models.appversioning.AppVersionResult
import com.lanlero.models.patientdashboard.PatientDashboardResult
import com.lanlero.patient.R

/**
 * The status screen as DevicePresenter, its callbacks and receivers report to it. The presenter's
 * names for patch events (the members with bodies here) lead to the screen's own handling of them.
 */
interface DeviceView {
    fun resetDevices()
    fun onBluetoothEnabled()
    fun onDeviceDisconnected()
    fun onBleConnectionDropped()
    fun updateTibiaBattery(value: Int)
    fun updateFemurBattery(value: Int)
    fun onTpNotFound()
    fun onError(errorMessage: String)
    fun handleVersionResult(result: AppVersionResult?)
    fun onDataSyncResult(success: Boolean, message: String)
    fun hideLoading()
    fun showSyncing(message: String)
    fun showLoadingWithMessage(message: String)
    fun showPatientDashboard()
    fun showMessageDialog(message: String)
    fun showBusyDialog()
    fun showErrorDialog(message: String)
    fun startDataSync()
    fun onDataUploadResult(success: Boolean, message: String, patientDashboardResult: PatientDashboardResult?)
    fun onDashboardResult(success: Boolean, message: String, patientDashboardResult: PatientDashboardResult?)
    fun onSignalUpdate(signal: Int)
    fun onConnectionChanged(connected: Boolean)
    fun getContext(): Context
    fun getActivityContext(): Context

    /** An upload was asked for while the patch is not connected. */
    fun onDeviceNotConnected() = onDeviceDisconnected()

    /** The patch is connected and its data is being pulled. */
    fun showProgressMessage(message: String) = showSyncing(message)

    /** Scanning for the patch; the sync can still be cancelled. */
    fun showScanningMessage(message: String) = showLoadingWithMessage(message)

    /** New QoS alerts arrived: the toolbar's alert count is refreshed. */
    fun onPaused() = showPatientDashboard()

    fun onResumed() {}

    /** The presenter itself goes on to the date-time sync and the upload. */
    fun onConnected() {}

    fun onBleDisconnected() = onBleConnectionDropped()

    fun onDisconnected() = onConnectionChanged(false)

    fun onBleOff() = onDeviceDisconnected()

    /** The femur patch's battery, in percent. */
    fun onProgressChanged(progress: Int) = updateFemurBattery(progress)

    /** A new signal reading (the service stores it in prefs). */
    fun onStepChanged(step: Int) = onSignalUpdate(step)

    /** The tibia patch's battery, in percent. */
    fun onRetryCount(count: Int) = updateTibiaBattery(count)

    /** The patch started sending its records: the screen shows the sync, else the message. */
    fun onUploadResult(success: Boolean, message: String) {
        if (success) showSyncing(getContext().getString(R.string.syncing_data)) else onDataSyncResult(false, message)
    }

    fun onDataSyncResult(success: Boolean) =
            onDataSyncResult(success, getContext().getString(R.string.error_in_upload_session))

    fun showFault(message: String) = showMessageDialog(message)

    fun showDeviceAlert(message: String) = showMessageDialog(message)

    /** The patch's records are all in the phone's database: they go on to the server. */
    fun onSessionReset() = startDataSync()
}
