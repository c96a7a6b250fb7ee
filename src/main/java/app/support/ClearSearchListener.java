/*
 * Click handler that empties the FAQ search field of its host fragment, found through the host's
 * cached view lookup by id.
 */
package app.support;

import android.view.View;

import com.lanlero.shared.customviews.edittext.ConsensusEditText;

public final class ClearSearchListener implements View.OnClickListener {
    public final FaqFragment host;

    @Override
    public final void onClick(View it) {
        ((ConsensusEditText) host.findCachedViewById(ViewIds.searchFAQ)).setText("");
    }

    public ClearSearchListener(FaqFragment host) {
        this.host = host;
    }
}
