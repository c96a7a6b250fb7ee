package app.support;

import android.app.Activity;

import com.lanlero.models.exercisedata.DailyPatientsExerciseData;

/**
 * What the sit to stand screen and its helpers ask of BleTibiaPresenter.
 */
public interface SitToStandPresenterContract {
    void startBleService(Activity activity);

    void sendRomRequest(int exerciseId);

    void submitExerciseData(DailyPatientsExerciseData dailyPatientsExerciseData);

    void startRom(Activity activity);

    void stopRom(Activity activity);

    void onDestroy();
}
