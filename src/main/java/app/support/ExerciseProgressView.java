/*
 * Receives the graph values split into week and month chunks along with the surgery date, a
 * repetition lookup result, or an error message.
 */
package app.support;

import com.lanlero.models.allexercisereps.ExerciseRepetitionResult;
import com.lanlero.models.allexercisereps.LstGraphViewModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The exercise progress screen as GraphPresenter and ExerciseRepetitionsCallback report to it.
 */
public interface ExerciseProgressView {
    /**
     * Each chunk list is a list of lists, one inner list per week or month.
     */
    void onGraphDataLoaded(ArrayList<LstGraphViewModel> graphViewModel, List<? extends List<LstGraphViewModel>> weekChunk,
            List<? extends List<LstGraphViewModel>> monthChunk, Date surgeryDate);

    void onRepetitionResult(boolean success, String message, ExerciseRepetitionResult data);

    void onErrorMessage(String message);
}
