package app.support;

import android.view.View;

public final class GlobalSurveyClickListener implements View.OnClickListener {
    public final SurveyListFragment owner;

    @Override
    public final void onClick(View v) {
        // Opens the Global Health survey (survey type 1 in SurveyActivity).
        owner.openSurvey(1);
    }

    public GlobalSurveyClickListener(SurveyListFragment owner) {
        this.owner = owner;
    }
}
