package app.support

import android.content.Context
import com.lanlero.models.appversioning.AppVersionResult

/**
 * The view BleConnectionPresenter reports the app-version check (Patient/AppLaunchMessage) to.
 */
interface AppVersionListener {
    fun onAppVersionResult(response: AppVersionResult?)

    fun getContext(): Context

    fun getAppContext(): Context
}
