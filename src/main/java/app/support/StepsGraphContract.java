package app.support;

import com.lanlero.models.allsteps.AllStepsGraphViewModel;

import java.util.ArrayList;

/**
 * The steps screen's presenter: GET patient/AllRehabSteps, then the graph data in weekly and
 * monthly chunks.
 */
public interface StepsGraphContract {
    void loadData();

    void setGraphData(ArrayList<AllStepsGraphViewModel> graphViewModels, String exerciseDate);

    void onDestroy();
}
