/*
 * Click listener that forwards any click to ProgressTestsFragment.onStairCounterClick for the
 * fragment it holds, ignoring the clicked view.
 */
package app.support;

import android.view.View;

public final class RetryClickListener implements View.OnClickListener {
    public final ProgressTestsFragment owner;

    public RetryClickListener(ProgressTestsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        ProgressTestsFragment.onStairCounterClick(this.owner);
    }
}
