// Stand-in for the Fabric/Crashlytics SDK (not served), written from its callers in app/support.
package app.support;

/** Settings view of disabled events: does nothing. */
public class DisabledSettingsView implements SettingsView {
    @Override
    public void showProgress() {
    }

    @Override
    public void showMessage(Subject subject, String message) {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void showSettings(Event.Settings settings) {
    }
}
