/*
 * Builds and posts the app's notifications on a single shared channel id, and holds hex and byte
 * helpers for assembling a small binary packet. On API 26 and above, each notification method
 * creates that channel before use. Each posting method chooses the notification id: a fixed field,
 * an id tied to a device-type code, or a builder id. A repeat call with the same id replaces the
 * earlier notification. buildNotification only returns a configured builder for a caller to post,
 * and buildPacket joins hex pieces from toHexInt and reverseHexPairs into bytes with okio's
 * ByteString.
 */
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
import android.content.res.Resources
import com.lanlero.features.SplashActivity
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.HashMap
import okio.ByteString
import com.lanlero.patient.R

/**
 * Creates the required notification channels to display notifications.
 */
object NotificationHelper {
    /**
     * Private and never reassigned, so every call of the Intent-taking showNotification posts
     * under this one id and replaces that method's previous notification.
     */
    private var notificationId: Int = 2909

    /**
     * The generated Java overloads let Java callers omit title. The three-argument one takes an
     * Intent, so it does not clash with the showNotification below, whose third parameter is a
     * String device type.
     */
    @JvmOverloads
    fun showNotification(
        applicationContext: Context,
        message: String,
        notifyIntent: Intent,
        title: String = "TracPatch"
    ) {
        val mNotificationManager =
            applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Request code 0 with FLAG_UPDATE_CURRENT makes an equal intent reuse one PendingIntent
        // and take the newest extras, so taps on older notifications see the latest data. A
        // mutability flag is mandatory from API 31, and this one is immutable.
        val pendingIntent = PendingIntent.getActivity(
            applicationContext, 0, notifyIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notificationBuilder = NotificationCompat.Builder(
            applicationContext, NotificationConstants.ids.channelId()
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is named after the title and described by the message, so each call
            // renames the shared channel to its own title; the other methods rename it to the app
            // name.
            val notificationChannel = NotificationChannel(
                NotificationConstants.ids.channelId(),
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
                // Only this branch sets content text. Before API 26 the message appears only
                // through the big-text style and ticker.
                setContentText(message)
                setContentTitle(title)
                setTicker(message)
                setStyle(NotificationCompat.BigTextStyle().bigText(message))
                setAutoCancel(true)
                setDefaults(Notification.DEFAULT_ALL)
            }
        } else {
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

        /**
         * Returns a builder set up to open SplashActivity with title and message extras, without
         * posting it. postBuilderNotification can post it later, replacing its content intent and
         * text.
         */
        fun buildNotification(
            applicationContext: Context,
            message: String
        ): NotificationCompat.Builder {
            val notificationManager =
                applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val intent = Intent(applicationContext, SplashActivity::class.java)
            val applicationName = applicationContext.resources.getString(
                R.string.general_app_name
            )
            intent.putExtra("title", applicationName)
            intent.putExtra("message", message)
            // The pending intent below uses the same activity, request code 0 and
            // FLAG_UPDATE_CURRENT as postBuilderNotification. Whichever call runs last therefore
            // decides the extras that every such notification opens with.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

            val notificationPendingIntent = PendingIntent.getActivity(
                applicationContext, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            val builder = NotificationCompat.Builder(
                applicationContext,
                NotificationConstants.ids.channelId()
            )

            //region Build Notification for Android Version 8.0 and above
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //region Notification Channel for Android Version 8.0 and above
                val name: CharSequence = applicationName
                val description = message

                // A channel's importance cannot be raised once it exists, so every method that
                // creates this shared channel id uses HIGH; later calls only update the name and
                // description.
                val notificationImportance = NotificationManager.IMPORTANCE_HIGH
                val mChannel = NotificationChannel(
                    NotificationConstants.ids.channelId(), name,
                    notificationImportance
                )
                // The channel keeps the latest message as its description, as it does in every
                // method here.
                mChannel.description = description
                mChannel.lockscreenVisibility = -1
                notificationManager.createNotificationChannel(mChannel)
                // endregion

                builder.setContentIntent(notificationPendingIntent)
                builder.setSmallIcon(R.drawable.ic_launcher_pat)
                builder.setLargeIcon(
                    BitmapFactory.decodeResource(
                        applicationContext.resources,
                        R.drawable.ic_launcher_pat
                    )
                )
                builder.setTicker(message)
                builder.setContentTitle(applicationName)
                builder.setContentText(message)
                builder.setAutoCancel(true)
                builder.setDefaults(-0x1)
            } else  //endregion
            {
                //region Build Notification for Android Version less than 8.0
                builder.setContentIntent(notificationPendingIntent)
                builder.setSmallIcon(R.drawable.ic_launcher_pat)
                builder.setLargeIcon(
                    BitmapFactory.decodeResource(
                        applicationContext.resources,
                        R.drawable.ic_launcher_pat
                    )
                )
                builder.setAutoCancel(true)
                builder.setContentTitle(applicationName)
                builder.setContentText(message)
                builder.build()
                //endregion
            }
            return builder
        }

        /**
         * Posts a non-tappable big-text notification for device code "01" or "02", each under its
         * own id so the two devices do not replace each other. Any other code posts nothing,
         * though on API 26 and above the channel is still created.
         */
        fun showDeviceNotification(
            applicationContext: Context,
            message: String,
            deviceType: String
        ) {
            val builder = NotificationCompat.Builder(
                applicationContext,
                NotificationConstants.ids.channelId()
            )
            // A null content intent gives the notification no tap action.
            builder.setContentIntent(null as PendingIntent?)
            builder.setSmallIcon(R.drawable.ic_launcher_pat)
            builder.setContentTitle(applicationContext.getString(R.string.general_app_name))
            val bigTextStyle = NotificationCompat.BigTextStyle()
            bigTextStyle.bigText(message)
            builder.setStyle(bigTextStyle)
            // The manager is nullable and only used through safe calls, so a null manager means
            // nothing is posted.
            val notificationManager =
                applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val name: CharSequence =
                    applicationContext.getString(R.string.general_app_name)
                val importance = NotificationManager.IMPORTANCE_HIGH
                val mChannel = NotificationChannel(
                    NotificationConstants.ids.channelId(), name,
                    importance
                )
                mChannel.description = message
                mChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                notificationManager?.createNotificationChannel(mChannel)
                if (deviceType == "01") {
                    notificationManager?.notify(
                        NotificationConstants.ids.firstDeviceNotificationId(),
                        builder.build()
                    )
                } else if (deviceType == "02") {
                    notificationManager?.notify(
                        NotificationConstants.ids.secondDeviceNotificationId(),
                        builder.build()
                    )
                }
            } else if (deviceType == "01") {
                notificationManager?.notify(
                    NotificationConstants.ids.firstDeviceNotificationId(),
                    builder.build()
                )
            } else if (deviceType == "02") {
                notificationManager?.notify(
                    NotificationConstants.ids.secondDeviceNotificationId(),
                    builder.build()
                )
            }
        }

        // Reverses the order of the two-character pairs; an odd trailing character is dropped
        fun reverseHexPairs(originalHex: String): String {
            // length / 2 * 2 rounds down to an even length. For "A1B2C3D", length is 6 and D is
            // dropped; the pairs A1, B2, C3 are written from the end to form "C3B2A1". An empty
            // input gives an empty string.
            val length = originalHex.length / 2 * 2
            val reversedHex = CharArray(length)
            for (i in 0 until length / 2) {
                val index = i * 2
                // Each pair goes to the mirrored slot: with length 6, index 0 lands at 4, index 2
                // at 2 and index 4 at 0.
                val reversedIndex = length - 2 - index
                reversedHex[reversedIndex] = originalHex[index]
                reversedHex[reversedIndex + 1] = originalHex[index + 1]
            }
            return String(reversedHex)
        }

        /**
         * Points an existing builder at a SplashActivity intent carrying only the message extra
         * and sets the message as its text, which changes the caller's builder. It then posts it
         * under builderNotificationId, replacing that id's previous notification. Below API 26
         * nothing is posted.
         */
        fun postBuilderNotification(
            applicationContext: Context,
            builder: NotificationCompat.Builder?,
            message: String
        ) {
            val notificationManager =
                applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val intent = Intent(
                applicationContext, SplashActivity::class.java
            )
            val name: CharSequence =
                applicationContext.resources.getString(R.string.general_app_name)
            intent.putExtra("message", message)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

            val notificationPendingIntent = PendingIntent.getActivity(
                applicationContext, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            //region Build Notification for Android Version 8.0 and above
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //region Notification Channel for Android Version 8.0 and above
                val description = message
                val notificationImportance = NotificationManager.IMPORTANCE_HIGH
                val mChannel = NotificationChannel(
                    NotificationConstants.ids.channelId(), name,
                    notificationImportance
                )
                mChannel.description = description
                mChannel.lockscreenVisibility = -1
                notificationManager.createNotificationChannel(mChannel)
                // endregion
                builder?.setContentIntent(notificationPendingIntent)
                builder?.setContentText(message)
                notificationManager.notify(NotificationConstants.ids.builderNotificationId(), builder?.build())
            }
        }

        /**
         * Same layout as showDeviceNotification but with other ids and codes: "00" selects
         * firstNotificationId and "01" selects secondNotificationId. In showDeviceNotification,
         * "01" selects firstDeviceNotificationId instead. Other codes post nothing.
         */
        fun showNotification(applicationContext: Context, message: String, deviceType: String) {
            val builder = NotificationCompat.Builder(
                applicationContext,
                NotificationConstants.ids.channelId()
            )
            builder.setContentIntent(null as PendingIntent?)
            builder.setSmallIcon(R.drawable.ic_launcher_pat)

            builder.setContentTitle(applicationContext.getString(R.string.general_app_name))//title
            val bigTextStyle = NotificationCompat.BigTextStyle()
            bigTextStyle.bigText(message)
            builder.setStyle(bigTextStyle)

            val name: CharSequence = applicationContext.getString(R.string.general_app_name)
            val description = message
            val notificationManager1 =
                applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val importance = NotificationManager.IMPORTANCE_HIGH
                val mChannel = NotificationChannel(
                    NotificationConstants.ids.channelId(), name,
                    importance
                )
                mChannel.description = description
                mChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                notificationManager1?.createNotificationChannel(mChannel)
                // Codes are compared as exact strings, so "0" or "1" match nothing.
                if (deviceType == "00") {
                    notificationManager1?.notify(
                        NotificationConstants.ids.firstNotificationId(),
                        builder.build()
                    )
                } else if (deviceType == "01") {
                    notificationManager1?.notify(
                        NotificationConstants.ids.secondNotificationId(),
                        builder.build()
                    )
                }
            } else {
                if (deviceType == "00") {
                    notificationManager1?.notify(
                        NotificationConstants.ids.firstNotificationId(),
                        builder.build()
                    )
                } else if (deviceType == "01") {
                    notificationManager1?.notify(
                        NotificationConstants.ids.secondNotificationId(),
                        builder.build()
                    )
                }
            }
        }

        /**
         * Joins three hex pieces into bytes: the fixed control word "1001", built from "100" plus
         * toHexInt(1); the pair-reversed second "_" part of input; and "0" plus the hex of
         * attachedLeg. For example, input "x_0A0B0C0D" with attachedLeg 3 gives 10 01, 0D 0C 0B
         * 0A, 03, which is seven bytes.
         */
        fun buildPacket(requestMap: HashMap<String, Any>, input: String?): ByteArray? {
            try {
                val strCtrlWord = "100" + toHexInt(1)
                // input must be non-null and contain at least one "_", or !! or get(1) throws.
                // Neither error is caught below, so it leaves the method.
                val strTimeStamp = reverseHexPairs(input?.split("_")?.get(1)!!)
                // attachedLeg must be an Int. Only 0 to 15 give a single hex digit, which keeps
                // the even length decodeHex needs; for example, 16 gives "010".
                val strduration = "0" + toHexInt(requestMap["attachedLeg"] as Int)

                //Reverse timestamp

                val ctrlWord = ByteString.decodeHex(strCtrlWord).toByteArray()
                val timeStamp = ByteString.decodeHex(strTimeStamp).toByteArray()
                val duration = ByteString.decodeHex(strduration).toByteArray()

                val output = ByteArrayOutputStream()
                output.write(ctrlWord)
                output.write(timeStamp)
                output.write(duration)

                return output.toByteArray()
            } catch (e: NumberFormatException) {
                Logger.Companion.getInstance().log("BLEUtility", "" + e.message)
            } catch (e: Resources.NotFoundException) {
                Logger.Companion.getInstance().log("BLEUtility", "" + e.message)
            }

            return null
        }

        /**
         * No zero padding, and negatives appear in two's complement: toHexLong(-1) is sixteen f
         * characters, toHexInt(255) is "ff" and toHexInt(5) is just "5". Callers needing whole
         * bytes must pad, as buildPacket does.
         */
        fun toHexLong(value: Long): String {
            return java.lang.Long.toHexString(value)
        }

        fun toHexInt(value: Int): String {
            return Integer.toHexString(value)
        }

        /**
         * Each pair becomes one byte, with the high digit shifted left 4. "0aFF" gives 0x0A and
         * 0xFF, the latter stored as byte -1. Case is ignored, and an empty string gives an empty
         * ByteString.
         */
        fun hexToByteString(hex: String): ByteString {
            require(hex.length % 2 == 0) { "Unexpected hex string: $hex" }

            val result = ByteArray(hex.length / 2)
            for (i in result.indices) {
                val d1 = decodeHexDigit(hex[i * 2]) shl 4
                val d2 = decodeHexDigit(hex[i * 2 + 1])
                result[i] = (d1 + d2).toByte()
            }
            return ByteString.of(*result)
        }

        /**
         * Maps one hex digit in either case to 0 through 15; for example, 'c' and 'C' give 12. Any
         * other character throws IllegalArgumentException.
         */
        fun decodeHexDigit(c: Char): Int {
            return when (c) {
                in '0'..'9' -> c - '0'
                in 'a'..'f' -> c - 'a' + 10
                in 'A'..'F' -> c - 'A' + 10
                else -> throw IllegalArgumentException("Unexpected hex digit: $c")
            }
        }

        /**
         * For example, 1.0f, whose IEEE 754 bits are 0x3F800000, comes out as 00 00 80 3F with the
         * low byte first.
         */
        fun floatToLeBytes(value: Float): ByteArray {
            // Create a byte buffer with a capacity of 4 bytes (32 bits)
            val byteBuffer = ByteBuffer.allocate(4)
            // Set the byte order to Little Endian
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN)
            // Put the float value into the byte buffer
            byteBuffer.putFloat(value)
            // Return the underlying byte array
            return byteBuffer.array()
        }
}
