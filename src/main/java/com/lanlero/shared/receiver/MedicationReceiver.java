/*
 * Turns a medication broadcast into a notification. It reads the "message" extra and builds an
 * intent that opens PatientDashboardActivity with navigateTo 4 and that message.
 * NotificationHelper then shows it.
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
import kotlin.jvm.internal.Intrinsics;

public final class MedicationReceiver extends BroadcastReceiver {

  public static final Companion companion = new Companion(null);
  public final Logger logger = Logger.Companion.getInstance();

  @Override
  public void onReceive(Context context, Intent intent) {

    this.logger.debug("PainAlarmReceiver", "MedicationReceiver called");
    String message = null;
    // getExtras() returns null when the intent has no extras. In that case, and when the key is
    // absent, message stays null.
    Bundle bundle = intent.getExtras();
    if (bundle != null) {

      message = bundle.getString("message");
    }

    Intent resultIntent = new Intent(context, PatientDashboardActivity.class);
    resultIntent.putExtra("navigateTo", 4);
    resultIntent.putExtra("message", message);
    // NEW_TASK together with CLEAR_TASK starts the dashboard in a fresh task and clears any
    // existing one.
    resultIntent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

    NotificationHelper helper = NotificationHelper.INSTANCE;
    // A missing message raises a NullPointerException through Intrinsics.throwNpe(), so no
    // notification is shown. The throw null after it is never reached.
    if (message == null) {
      Intrinsics.throwNpe();
      throw null;
    } else {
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
