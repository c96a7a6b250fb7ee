package app.support;

/**
 * Notification channel and ids of the BLE service: the foreground notification (updated in place
 * on connect and disconnect) and the alerts about each patch.
 */
public final class NotificationConstants {
    public static final int CONSENSUS_NOTIFICATION_ID = 1101;
    public static final NotificationConstants ids = new NotificationConstants();

    public String channelId() { return "consensus_patch_channel"; }
    public int builderNotificationId() { return CONSENSUS_NOTIFICATION_ID; }
    public int firstNotificationId() { return 1102; }
    public int secondNotificationId() { return 1103; }
    public int firstDeviceNotificationId() { return 1104; }
    public int secondDeviceNotificationId() { return 1105; }

    private NotificationConstants() {
    }
}
