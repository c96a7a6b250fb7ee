/*
 * Click handler that ignores which view was clicked and calls openSurvey(2) on the
 * SurveyListFragment it was built with.
 */
package app.support;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final SurveyListFragment owner;

    @Override
    public final void onClick(View v) {
        owner.openSurvey(2);
    }

    public ActionClickListener(SurveyListFragment owner) {
        this.owner = owner;
    }
}
