/*
 * Maps the broadcast's request_code extra to a reminder text and shows a notification that opens
 * PatientDashboardActivity. The notification intent carries the code as navigateTo and the chosen
 * text as message.
 */
package com.lanlero.shared.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanlero.features.patient.dashboardactivity.PatientDashboardActivity;

import app.support.Logger;
import app.support.NotificationHelper;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PainAlarmReceiver extends BroadcastReceiver {

  public final Logger logger = Logger.Companion.getInstance();
  public static final Companion companion = new Companion(null);

  @Override
  public void onReceive(Context context, Intent intent) {

    logger.debug("PainAlarmReceiver", "PainAlarmReceiver called");
    Bundle bundle = null;
    Integer requestCode = null;
    // requestCode stays null when the intent or its extras are null. If extras exist but lack the
    // key, getInt returns 0.
    if (intent != null && (bundle = intent.getExtras()) != null) {
      requestCode = bundle.getInt("request_code", 0);
    }

    // This default text is used for null, 0 or any code other than 1, 2 and 3. For example, code 2
    // gives the pain score prompt and code 3 the exercise prompt.
    String message = "Pain Medication Reminder";
    Intent resultIntent = new Intent(context, PatientDashboardActivity.class);
    if (requestCode != null && requestCode == 3) {
      message = "It's time to get moving! Let’s stay on “Trac” and begin your exercises.";
    } else if (requestCode != null && requestCode == 2) {
      message = "Please provide your pain score";
    } else if (requestCode != null && requestCode == 1) {
      message = "Please take a photo of your wound";
    }

    // Only context is checked here, because message always holds one of the strings above.
    if (context == null) {
      logger.error("PainAlarmReceiver", "Either context is null or message is null");
    } else {

      // navigateTo is the raw request code, which may be null or 0 when the extra was missing.
      resultIntent.putExtra("navigateTo", requestCode);
      resultIntent.putExtra("message", message);
      resultIntent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

      NotificationHelper helper = NotificationHelper.INSTANCE;
      helper.showNotification(context, message, resultIntent);
    }
  }

  public static final class Companion {
    public Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

  }
}
