package app.support

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.lanlero.bleservice.BLEManagerService
import com.lanlero.features.patient.dashboardactivity.PatientDashboardActivity

/**
 * Base of the app's fragments: the host BaseActivity, its secure prefs, logger, dialogs and
 * loading dialog, and cached view lookups.
 */
open class BaseFragment : Fragment() {
    @get:JvmName("loggerValue")
    val logger: Logger = Logger.LogInstance.instance
    private val cachedViews = HashMap<Int, View?>()

    /** The host activity; null while the fragment is detached. */
    val baseActivity: BaseActivity?
        get() = activity as BaseActivity?

    val dashboardActivity: BaseActivity?
        get() = baseActivity

    val hostActivity: BaseActivity
        get() = baseActivity()

    fun baseActivity(): BaseActivity = requireActivity() as BaseActivity

    fun prefs(): SecurePrefs = baseActivity().userSecurePreferences

    fun deviceState(): DeviceState = DeviceState(prefs())

    fun getLogger(): Logger = logger

    fun logger(): Logger = logger

    fun showMessageDialog(context: Context?, message: String, isCancellable: Boolean) {
        baseActivity().showMessageDialog(context ?: baseActivity(), message, isCancellable)
    }

    fun showErrorDialog(context: Context?, message: String) {
        baseActivity().showErrorDialog(context ?: baseActivity(), message)
    }

    fun showLoading(cancellable: Boolean) {
        baseActivity?.showLoading(cancellable)
    }

    fun showProgress2(isCancelable: Boolean, message: String) {
        baseActivity?.showProgress2(isCancelable, message)
    }

    open fun hideLoading() {
        baseActivity?.dismissDialog2()
    }

    fun hideProgress() = hideLoading()

    /** Dismisses directly: StatusFragment's hideLoading override calls this one. */
    fun hideProgressDialog() {
        baseActivity?.dismissDialog2()
    }

    fun dismissProgress() = hideLoading()

    fun updateQosAlerts(status: Boolean) {
        (activity as? PatientDashboardActivity)?.updateQosAlerts(status)
    }

    fun resolveString(id: Int): String = getString(id)

    fun <T : View> find(id: Int): T = findViewCached(id) as T

    /** Looks a view up once in this fragment's view and keeps it until the view is destroyed. */
    fun findViewCached(id: Int): View? {
        return cachedViews.getOrPut(id) { view?.findViewById(id) }
    }

    override fun onDestroyView() {
        cachedViews.clear()
        super.onDestroyView()
    }

    /** The patch as the status screen sees it: addresses and readings kept in prefs, the service's link state. */
    class DeviceState(private val prefs: SecurePrefs) {
        val firstDeviceAddress: String
            get() = prefs.trackpatchOne ?: ""
        val secondDeviceAddress: String
            get() = prefs.trackpatchTwo ?: ""
        var batteryLevel: Int
            get() = prefs.deviceOneBattery
            set(value) {
                prefs.deviceOneBattery = value
            }
        val isConnected: Boolean
            get() = BLEManagerService.connectionState == 103
        val signalStrength: Int
            get() = prefs.signalStrength
    }
}
