package com.lanlero.shared.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanlero.features.patient.reminderworker.MediCationReminderWorker;
import com.lanlero.features.patient.reminderworker.PainScoreReminderWorker;
import com.lanlero.features.patient.reminderworker.WoundPhotoReminderWorker;

import app.support.Logger;

import app.support.Gl;
import app.support.rl;
import app.support.yl;
import app.support.zl;

/**
 * Schedules the wound photo, pain score and medication reminder workers again
 * when the device restarts.
 */
public final class DeviceBootUpReceiver extends BroadcastReceiver {

  /**
   * Schedules one request for each reminder worker; all three share the constraints built below.
   */
  public final void scheduleReminderWorkers() {
    final Gl workManager = Gl.a();
    rl constraints = new rl.a()
        .a(yl.CONNECTED)
        .a();


    zl woundPhotoWorker =
        new zl.a(WoundPhotoReminderWorker.class)
            .a(constraints)
            .a();
    zl painScoreReminder =
        new zl.a(PainScoreReminderWorker.class)
            .a(constraints)
            .a();

    zl medicationReminder =
        new zl.a(MediCationReminderWorker.class)
            .a(constraints)
            .a();

    Logger.Companion.getInstance().error("DeviceBootUpReceiver",
        "Scheduling one time worker for WoundPhoto, PainScore, Medication Reminder " +
            "after device reboot");
    // The chain runs wound photo, then pain score, then medication; reordering these calls changes
    // that order.
    workManager.a(woundPhotoWorker)
        .a(painScoreReminder)
        .a(medicationReminder)
        .a();
  }

  /**
   * The intent action is not checked, so any broadcast delivered here schedules the workers.
   */
  @Override
  public void onReceive(Context context, Intent intent) {
    scheduleReminderWorkers();
  }
}
