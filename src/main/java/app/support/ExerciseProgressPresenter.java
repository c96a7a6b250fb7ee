package app.support;

import com.lanlero.models.allexercisereps.LstGraphViewModel;

import java.util.ArrayList;

/**
 * The exercise progress screen's presenter: GET Patient/AllRehabExerciseSpecificRepetitions for
 * one exercise, then the daily values in weekly and monthly chunks.
 */
public interface ExerciseProgressPresenter {
    void loadGraphData(int exerciseId);

    void prepareGraphData(ArrayList<LstGraphViewModel> graphViewModels, String surgeryDate);

    void onDestroy();
}
