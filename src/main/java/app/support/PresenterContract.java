package app.support;

import android.app.Activity;

import com.lanlero.models.exercisedata.DailyPatientsExerciseData;

/**
 * What the sitting lift screen and its helpers ask of BlePresenter2.
 */
public interface PresenterContract {
    void initReceivers(Activity activity);

    void sendExerciseRequest(int exerciseId);

    void submitExerciseData(DailyPatientsExerciseData dailyPatientsExerciseData);

    void startRom(Activity activity);

    void stopRom(Activity activity);

    void onDestroy();
}
