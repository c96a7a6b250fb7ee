/*
 * Turns incoming push messages into notifications that open the patient dashboard, and stores
 * refreshed push tokens. A message whose "text" data value is pain, wound, both or medication is
 * treated as a reminder and carries its type as an extra. Any other message is shown with its
 * title and text and is also sent as a local broadcast carrying the same two extras. A new token
 * is saved in secure preferences and marked as unregistered, which is the flag that
 * FireBaseKeyRegistrationService checks before it uploads a token.
 */
package com.lanlero.shared.fcm;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanlero.core.ConsensusApplication;
import com.lanlero.features.patient.dashboardactivity.PatientDashboardActivity;
import com.lanlero.patient.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.support.Logger;
import app.support.NotificationHelper;
import app.support.SecurePrefs;

/**
 * Firebase Messaging service which receives Firebase messages and shows them as notifications.
 */
public final class AppFirebaseMessagingService extends FirebaseMessagingService {
    public final String logTag = AppFirebaseMessagingService.class.getSimpleName();

    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // A null message is ignored.
        if (remoteMessage != null) {

            // The same "text" field holds either a reminder type or a message body. A missing
            // field gives null, which is logged as "null" and falls through to the else branch.
            String messageType = remoteMessage.getData().get("text");
            Logger.Companion.getInstance().log(logTag, String.valueOf(messageType));

            if ("pain".equals(messageType) ||
                    "wound".equals(messageType) ||
                    "both".equals(messageType) ||
                    "medication".equals(messageType)) {
                Intent intent = new Intent(this, PatientDashboardActivity.class);
                intent.putExtra("reminderType", messageType);
                // Clearing the task means that tapping the notification starts the dashboard in a
                // fresh task instead of on top of the existing activity stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                String headName = null;
                if (messageType != null) {
                    // Each case compares the hash code first and then confirms the match with
                    // equals, because different strings can share a hash. Only both, pain and
                    // wound have cases, so medication reaches the check below with headName still
                    // null.
                    switch (messageType.hashCode()) {
                        case 3029889:
                            if (messageType.equals("both")) {
                                // Fills the shared header template with the label for this
                                // reminder type.
                                headName = String.format(getString(R.string.reminder_header_text),
                                        getString(R.string.both_reminder_text));
                            }
                            break;
                        case 3433174:
                            if (messageType.equals("pain")) {
                                headName = String.format(getString(R.string.reminder_header_text),
                                        getString(R.string.pain_score_text));
                            }
                            break;
                        case 113321747:
                            if (messageType.equals("wound")) {
                                headName = String.format(getString(R.string.reminder_header_text),
                                        getString(R.string.wound_photo));
                            }
                            break;
                    }
                }
                // Any other reminder type is a medication reminder.
                if (headName == null) {
                    headName = String.format(getString(R.string.reminder_header_text),
                            getString(R.string.medication_reminder_text));
                }
                // Reminders pass the fixed sub-text string along with the formatted header.
                NotificationHelper.INSTANCE.showNotification(this, getString(R.string.reminder_notification_sub_text), intent, headName);
            } else {
                String hpMessageTitle = remoteMessage.getData().get("title");
                String hpMessage = remoteMessage.getData().get("text");
                Intent intent = new Intent(this, PatientDashboardActivity.class);
                intent.putExtra("hpMessageTitle", hpMessageTitle);
                intent.putExtra("hpMessage", hpMessage);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // Plain messages use their body as the notification text and the default header.
                NotificationHelper.INSTANCE.showNotification(this, hpMessage, intent);
                // Only receivers registered with LocalBroadcastManager in this app process for
                // this action receive this broadcast.
                Intent localIntent = new Intent("com.lanlero.action.BROADCAST_FILTER_TO_RECEIVE_MESSAGES");
                localIntent.putExtra("hpMessageTitle", hpMessageTitle);
                localIntent.putExtra("hpMessage", hpMessage);
                LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
                broadcastManager.sendBroadcast(localIntent);
            }
        }
    }

    @Override
    public void onNewToken(final String s) {
        super.onNewToken(s);
        // A null token is ignored, and the stored token and its flag stay unchanged.
        if (s != null) {
            Logger.Companion.getInstance().log("FIREBASE-TOKEN", "token refreshed");

            SecurePrefs preferences = ConsensusApplication.Companion.getInstance().getSecurePreferences();
            preferences.setFcmToken(s);
            // A new token has not been sent to the server yet.
            preferences.setFcmTokenRegistered(false);
        }
    }
}
