/*
 * Builds three one-time reminder work requests that all need a connected network. They are chained
 * so the wound photo worker runs first, then the pain score worker, then the medication worker.
 * The chain is enqueued every time this receiver gets a broadcast.
 */
package com.lanlero.shared.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanlero.features.patient.reminderworker.MediCationReminderWorker;
import com.lanlero.features.patient.reminderworker.PainScoreReminderWorker;
import com.lanlero.features.patient.reminderworker.WoundPhotoReminderWorker;

import app.support.Logger;

import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

/**
 * Schedules the wound photo, pain score and medication reminder workers again
 * when the device restarts.
 */
public final class DeviceBootUpReceiver extends BroadcastReceiver {

  public final void scheduleReminderWorkers() {
    // The no-argument getInstance uses the process-wide WorkManager, which must already be
    // initialized or it throws IllegalStateException.
    final WorkManager workManager = WorkManager.getInstance();
    // One constraints object is shared by all three requests, so none of them runs until a network
    // connection is available.
    Constraints constraints = new Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .build();


    OneTimeWorkRequest woundPhotoWorker =
        new OneTimeWorkRequest.Builder(WoundPhotoReminderWorker.class)
            .setConstraints(constraints)
            .build();
    OneTimeWorkRequest painScoreReminder =
        new OneTimeWorkRequest.Builder(PainScoreReminderWorker.class)
            .setConstraints(constraints)
            .build();

    OneTimeWorkRequest medicationReminder =
        new OneTimeWorkRequest.Builder(MediCationReminderWorker.class)
            .setConstraints(constraints)
            .build();

    Logger.Companion.getInstance().error("DeviceBootUpReceiver",
        "Scheduling one time worker for WoundPhoto, PainScore, Medication Reminder " +
            "after device reboot");
    // Each worker starts only after the previous one succeeds. A failed or cancelled worker stops
    // the ones after it. Each call enqueues a new chain beside any earlier ones.
    workManager.beginWith(woundPhotoWorker)
        .then(painScoreReminder)
        .then(medicationReminder)
        .enqueue();
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // Runs for any broadcast delivered here; the intent's action and extras are not checked.
    scheduleReminderWorkers();
  }
}
