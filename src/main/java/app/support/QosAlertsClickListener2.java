/*
 * Click handler that treats any click on its view as a back press on the Qos alerts activity, by
 * calling that activity's onBackPressed.
 */
package app.support;

import android.view.View;

import com.lanlero.features.commonfeatures.qosalertsscreen.QosAlertsActivity;

public final class QosAlertsClickListener2 implements View.OnClickListener {

    public QosAlertsClickListener2(QosAlertsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        this.activity.onBackPressed();
    }

    public final QosAlertsActivity activity;
}
