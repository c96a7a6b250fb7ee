package app.support;

import android.view.View;

public final class WomacSurveyClickListener implements View.OnClickListener {
    public final SurveyListFragment owner;

    @Override
    public final void onClick(View v) {
        // Opens the WOMAC survey (survey type 3 in SurveyActivity).
        owner.openSurvey(3);
    }

    public WomacSurveyClickListener(SurveyListFragment owner) {
        this.owner = owner;
    }
}
