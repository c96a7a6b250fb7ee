/*
 * Click listener that ignores the clicked view and forwards every click to
 * ListenerHost.onViewClicked for the stored host.
 */
package app.support;

import android.view.View;

public final class ViewClickListener implements View.OnClickListener {
    public final ListenerHost host;

    public ViewClickListener(ListenerHost host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        ListenerHost.onViewClicked(host);
    }
}
