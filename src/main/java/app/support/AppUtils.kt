/*
 * Gathers stateless helpers used across the app: an email format check, reading the device's
 * ANDROID_ID, opening the store listing, a root check that ORs three independent probes, the
 * installed version name, HTML-to-Spanned conversion, and cancelling medication alarms by
 * rebuilding their PendingIntents. No state is kept between calls, so the methods can be called in
 * any order.
 */
package app.support

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Spanned
import androidx.core.text.HtmlCompat
import com.lanlero.shared.receiver.MedicationReceiver
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader

object AppUtils {
    /** The spelling most callers use for this object. */
    @JvmField
    val instance: AppUtils = this

    fun isInvalidEmail(emailAddress: String): Boolean {
        return try {
            val pattern = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@" + "[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})\$"
            val regexp = Regex(pattern)

            // matches requires the whole string to fit the pattern, and the negation turns a
            // rejected address into true.
            !regexp.matches(emailAddress)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    @SuppressLint("HardwareIds")
    fun getDeviceId(applicationContext: Context): String {
        // Reads the per-device ANDROID_ID from secure settings and returns it as given, after
        // writing it to the log.
        val androidId = Settings.Secure.getString(applicationContext.contentResolver,
                Settings.Secure.ANDROID_ID)
        Logger.getInstance().info("", "Device_UUID: $androidId")
        return androidId
    }

    fun openPlayStorePage(context: Context) {
        val playStorePackageName = context.packageName
        try {
            // The market: scheme targets an installed store app; when no activity handles it,
            // ActivityNotFoundException switches to the web listing for the same package name.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$playStorePackageName")))
        } catch (ignored: ActivityNotFoundException) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$playStorePackageName")))
        }
    }

    val isDeviceRooted: Boolean
        get() = hasTestKeysBuild() || hasSuFiles() || isSuBinaryInPath()

    fun hasTestKeysBuild(): Boolean {
        val buildTags = Build.TAGS
        // Build.TAGS can be null, hence the check before contains.
        return buildTags != null && buildTags.contains(TEST_BUILD_KEY)
    }

    fun hasSuFiles(): Boolean {
        // Only existence is tested, and the first path found ends the loop.
        for (path in SU_BINARY_PATHS) {
            if (File(path).exists())
                return true
        }
        return false
    }

    fun isSuBinaryInPath(): Boolean {
        var process: Process? = null
        return try {
            // Runs which for su, which prints a path when su is on the search path, so any first
            // line of output counts as found.
            process = Runtime.getRuntime().exec(arrayOf("/system/xbin/which", "su"))
            val `in` = BufferedReader(InputStreamReader(process.inputStream))
            `in`.readLine() != null
        } catch (t: Throwable) {
            false
        } finally {
            // The process is destroyed on every path, including after an exception.
            if (process != null) {
                process.destroy()
            }
        }
    }

    fun getAppVersionName(context: Context): String {
        var name: String
        try {
            name = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            // Should not happen
            e.printStackTrace()
            // An empty name is returned when the package lookup fails.
            name = ""
        }
        return name
    }

    fun htmlToSpanned(htmlText: String): Spanned {
        // Legacy mode separates block elements such as paragraphs with blank lines.
        return HtmlCompat.fromHtml(htmlText, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    fun cancelMedicationAlarms(activity: Activity) {
        try {
            val alarmManager = activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // Medication alarms were registered with request codes 10 to 20
            for (appTime in 10..20) {
                // AlarmManager.cancel matches a PendingIntent by request code and
                // Intent.filterEquals, which ignores extras, so rebuilding the same receiver
                // intent for each code finds the registered alarm whatever its message extra held.
                val intent = Intent(activity.applicationContext, MedicationReceiver::class.java)
                val extras = Bundle()
                extras.putString("message", "")
                intent.putExtras(extras)
                // FLAG_UPDATE_CURRENT returns the existing PendingIntent for the code when there
                // is one; cancelling a code that has no alarm does nothing.
                val pendingIntent = PendingIntent.getBroadcast(activity.applicationContext,
                        appTime, intent, PendingIntent.FLAG_UPDATE_CURRENT)
                cancelAlarm(alarmManager, pendingIntent)
            }
        } catch (e: Exception) {
            // An exception at any step is logged and ends the loop, so later codes are not
            // cancelled.
            Logger.getInstance().error("Exception", "" + e.message)
        }
    }

    fun cancelAlarm(alarmManager: AlarmManager, pendingIntent: PendingIntent) {
        alarmManager.cancel(pendingIntent)
    }

    private const val TEST_BUILD_KEY = "test-keys"

    // Locations where an su binary or the Superuser app is found on rooted devices
    private val SU_BINARY_PATHS = arrayOf("/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su")

}
