package app.support;

import android.app.Activity;

import com.lanlero.models.exercisedata.DailyPatientsExerciseData;

/**
 * What the heel slide screen and its helpers ask of BlePresenter.
 */
public interface BlePresenterContract {
    void startRomReceivers(Activity activity);

    void sendExerciseRequest(int exerciseId);

    void sendExerciseData(DailyPatientsExerciseData dailyPatientsExerciseData);

    void checkAdpAttachment(Activity activity);

    void stopRomService(Activity activity);

    void onDestroy();
}
