package app.support;

import android.app.Activity;

import com.lanlero.models.exercisedata.DailyPatientsExerciseData;

/**
 * What the knee to chest screen and its helpers ask of RomBlePresenter.
 */
public interface BleEventSink {
    void attachActivity(Activity activity);

    void sendRequest(int exerciseId);

    void startRomMeasurement(Activity activity);

    void stopRomMeasurement(Activity activity);

    void saveExerciseData(DailyPatientsExerciseData dailyPatientsExerciseData);

    void onDestroy();
}
