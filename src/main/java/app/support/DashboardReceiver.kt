package app.support

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Hears DataSyncService's outcome (BROADCAST_FILTER_TO_UPDATE_DASHBOARD): after a sync the status
 * screen reloads the dashboard; a failed sync shows its message.
 */
class DashboardReceiver(private val fragment: StatusFragment) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val action = "com.lanlero.action.BROADCAST_FILTER_TO_UPDATE_DASHBOARD"
        val success = intent?.getBooleanExtra(action, false) ?: false
        if (success) {
            StatusFragment.getPresenter(fragment).sendStatus(2)
        } else {
            fragment.onDataSyncResult(false, intent?.getStringExtra("message") ?: "")
        }
    }
}
