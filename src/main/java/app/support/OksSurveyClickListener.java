package app.support;

import android.view.View;

public final class OksSurveyClickListener implements View.OnClickListener {
    public final SurveyListFragment owner;

    @Override
    public final void onClick(View v) {
        // Opens the Oxford Knee Score survey (survey type 4 in SurveyActivity).
        owner.openSurvey(4);
    }

    public OksSurveyClickListener(SurveyListFragment owner) {
        this.owner = owner;
    }
}
