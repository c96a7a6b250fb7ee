/*
 * Greets the user by the stored user name and runs device location updates while the screen is
 * visible. onCreate fills the greeting, sets the next button listener and then builds the
 * LocationUpdateController, so deviceLocation exists before any later lifecycle or location
 * callback uses it. Updates stop in onStop and resume in onRestart only when fine location
 * permission is held. Each received location or error asks for updates again.
 */
package com.lanlero.features.patient.welcome;

public final class WelcomeActivity extends app.support.BaseActivity implements app.support.LocationHandler {

    public java.util.HashMap findViewCache;
    public app.support.LocationUpdateController deviceLocation;

    public final void initLocation() {
        this.deviceLocation = new app.support.LocationUpdateController(getActivity(), this);
        this.deviceLocation.initialize();
    }

    public final void setupViews() {
        java.lang.String userName = getUserSecurePreferences().getUserName();
        java.lang.String string = getString(com.lanlero.patient.R.string.welcome_hello);
        java.lang.Object[] formatArgs = {userName};
        // The user name fills the format slot of welcome_hello, and Arrays.copyOf passes a fresh
        // copy of the one-element array as the varargs.
        java.lang.String format = java.lang.String.format(string, java.util.Arrays.copyOf(formatArgs, formatArgs.length));
        android.widget.TextView textView = (com.lanlero.shared.customviews.textview.ConsensusTextView) findCachedViewById(app.support.ViewIds.txt_hello);
        textView.setText(format);
        ((com.lanlero.shared.customviews.textview.ConsensusTextView) findCachedViewById(app.support.ViewIds.txt_next)).setOnClickListener(new app.support.WelcomeConsentClickListener(this));
    }

    // Looks up views by id once and caches them.
    public android.view.View findCachedViewById(int id) {
        if (this.findViewCache == null) {
            this.findViewCache = new java.util.HashMap();
        }
        android.view.View view = (android.view.View) this.findViewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this.findViewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void onLocationReceived(android.location.Location location) {
        app.support.Logger logger = getLogger();
        java.lang.String locationText = location.toString();
        // The location is only logged at debug level.
        logger.debug("###", locationText);
        this.deviceLocation.requestUpdates();
    }

    @Override
    public void onLocationError(int errorCode, java.lang.String errorMessage, java.lang.Exception exception) {
        // Errors are ignored apart from asking for updates again, just as a received location
        // does.
        this.deviceLocation.requestUpdates();
    }

    @Override
    public void onBackPressed() {
        // With no call to super, pressing back only logs and leaves this activity open.
        getLogger().debug("###", "Welcome activity on back press event");
    }

    @Override
    public void onCreate(android.os.Bundle bundle) {
        super.onCreate(bundle);
        setContentView(com.lanlero.patient.R.layout.activity_welcome);
        setupViews();
        initLocation();
    }

    @Override
    public void onStop() {
        // Stopped whenever the screen leaves view; onRestart is the only place that resumes them.
        this.deviceLocation.stopUpdates();
        super.onStop();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Updates restart only where they could start at all: with the location permission granted.
        if (app.support.PermissionManager.dispatcher.hasPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            this.deviceLocation.requestUpdates();
        }
    }
}
