// Stand-in for the Fabric/Crashlytics SDK (not served), written from its callers in app/support.
package app.support;

/** Answers events controller. */
public class EventsManager {
    public final SettingsManager settingsManager = new SettingsManager();
    public SettingsView settingsView = new DisabledSettingsView();
    public final Handler handler = new Handler();

    public static class SettingsManager {
        public Subject settings;
        public String key;

        public void setSettingsData(Subject settings, String key) {
            this.settings = settings;
            this.key = key;
        }
    }

    public static class Handler {
        public int flushes;

        public void flushEvents() {
            flushes++;
        }
    }
}
