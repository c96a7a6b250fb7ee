package app.support

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.lanlero.features.patient.profile.ProfileActivity

/**
 * Hears DataSyncService's outcome while the profile logs out: once the pending data is synced the
 * logout goes on (confirmation, then account/logout); a failed sync shows its message.
 */
class ProfileUpdateReceiver(private val activity: ProfileActivity) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val action = "com.lanlero.action.BROADCAST_FILTER_TO_UPDATE_DASHBOARD"
        val success = intent?.getBooleanExtra(action, false) ?: false
        ProfileActivity.unregisterUpdateReceiver(activity)
        activity.dismissDialog2()
        if (success) {
            ProfileActivity.handleLogout(activity)
        } else {
            activity.showMessageDialog(activity, intent?.getStringExtra("message") ?: "", true)
        }
    }
}
