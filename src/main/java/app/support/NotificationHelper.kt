package app.support

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.app.NotificationCompat
import com.lanlero.patient.R

/**
 * Creates the required notification channels to display notifications.
 */
object NotificationHelper {
    /**
     * Every notification uses this one id, so each new one replaces the one shown before.
     */
    private var notificationId: Int = 2909

    fun showNotification(
        applicationContext: Context,
        message: String,
        notifyIntent: Intent,
        title: String = "TracPatch"
    ) {
        val mNotificationManager =
            applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Request code 0 with FLAG_UPDATE_CURRENT keeps a single PendingIntent whose extras are
        // replaced by the latest intent.
        val pendingIntent = PendingIntent.getActivity(
            applicationContext, 0, notifyIntent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        val notificationBuilder = NotificationCompat.Builder(
            applicationContext, NotificationIds.channel.id
        )
        // Channels exist only from Android O. The channel is created on every call with the title
        // as its name and the message as its description; creating an existing channel again only
        // updates those texts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(
                NotificationIds.channel.id,
                title,
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationChannel.description = message
            notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            mNotificationManager.createNotificationChannel(notificationChannel)
            with(notificationBuilder) {
                setContentIntent(pendingIntent)
                setSmallIcon(R.drawable.ic_launcher_pat)
                setLargeIcon(
                        BitmapFactory.decodeResource(
                                applicationContext.resources,
                                R.drawable.ic_launcher_pat
                        )
                )
                setContentText(message)
                setContentTitle(title)
                setTicker(message)
                setStyle(NotificationCompat.BigTextStyle().bigText(message))
                setAutoCancel(true)
                setDefaults(Notification.DEFAULT_ALL)
            }
        } else {
            // Before O there is no channel, and no content text is set, so the message shows only
            // through the big-text style and ticker.
            with(notificationBuilder) {
                setContentIntent(pendingIntent)
                setSmallIcon(R.drawable.ic_launcher_pat)
                setLargeIcon(
                        BitmapFactory.decodeResource(
                                applicationContext.resources,
                                R.drawable.ic_launcher_pat
                        )
                )
                setAutoCancel(true)
                setContentTitle(title)
                setStyle(NotificationCompat.BigTextStyle().bigText(message))
                setTicker(message)
                setDefaults(Notification.DEFAULT_ALL)
            }
        }
        mNotificationManager.notify(notificationId, notificationBuilder.build())
    }
}
