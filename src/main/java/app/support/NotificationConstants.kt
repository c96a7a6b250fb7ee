package app.support

/**
 * The notification channel and notification ids that NotificationHelper and the BLE service share.
 */
object NotificationConstants {
    /** Id of the BLE service's foreground notification, which postBuilderNotification updates. */
    const val CONSENSUS_NOTIFICATION_ID = 1001

    object ids {
        fun channelId(): String = "consensus_channel"

        fun builderNotificationId(): Int = CONSENSUS_NOTIFICATION_ID

        fun firstDeviceNotificationId(): Int = 1002

        fun secondDeviceNotificationId(): Int = 1003

        fun firstNotificationId(): Int = 1004

        fun secondNotificationId(): Int = 1005
    }
}
