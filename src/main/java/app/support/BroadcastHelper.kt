/*
 * Wraps a context's LocalBroadcastManager so callers register and unregister receivers through one
 * object, and each method passes its arguments straight to that manager.
 */
package app.support

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/** Registers receivers for the app's local broadcasts (LocalBroadcastManager). */
class BroadcastHelper private constructor(private val manager: LocalBroadcastManager) {

    fun register(receiver: BroadcastReceiver, filter: IntentFilter) = manager.registerReceiver(receiver, filter)

    fun unregister(receiver: BroadcastReceiver) = manager.unregisterReceiver(receiver)

    companion object {
        // @JvmStatic lets Java code call BroadcastHelper.getInstance(context) directly; each call
        // builds a new wrapper around the manager that LocalBroadcastManager returns for that
        // context.
        @JvmStatic
        fun getInstance(context: Context) = BroadcastHelper(LocalBroadcastManager.getInstance(context))
    }
}
