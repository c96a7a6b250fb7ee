/*
 * On click, opens ConsentActivity with isFromLogin set to true and finishes the welcome activity,
 * so it is removed from the back stack.
 */
package app.support;

import android.content.Intent;
import android.view.View;

import com.lanlero.features.patient.consent.ConsentActivity;
import com.lanlero.features.patient.welcome.WelcomeActivity;

public final class WelcomeConsentClickListener implements View.OnClickListener {

    public final WelcomeActivity activity;

    public WelcomeConsentClickListener(WelcomeActivity welcomeActivity) {
        this.activity = welcomeActivity;
    }

    @Override
    public final void onClick(View it) {
        Intent intent = new Intent(this.activity, ConsentActivity.class);
        intent.putExtra("isFromLogin", true);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
