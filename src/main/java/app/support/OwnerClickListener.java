/*
 * Click listener that forwards any click to DashboardFragment.onProgress for the fragment it
 * holds, ignoring the clicked view.
 */
package app.support;

import android.view.View;

public final class OwnerClickListener implements View.OnClickListener {
    public final DashboardFragment owner;

    public OwnerClickListener(DashboardFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        DashboardFragment.onProgress(this.owner);
    }
}
