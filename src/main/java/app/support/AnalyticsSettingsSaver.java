/*
 * Runnable that passes the held settings object and key to the events manager's settings manager
 * when run. Any exception is logged and swallowed, so a failed save never escapes run or stops the
 * running thread.
 */
package app.support;

public class AnalyticsSettingsSaver implements Runnable {
    public final EventsManager controller;
    public final Subject settings;
    public final String settingsKey;

    public AnalyticsSettingsSaver(EventsManager eventsManager, Subject subject, String settingsKey) {
        this.controller = eventsManager;
        this.settings = subject;
        this.settingsKey = settingsKey;
    }

    @Override
    public void run() {
        try {
            this.controller.settingsManager.setSettingsData(this.settings, this.settingsKey);
        } catch (Exception exception) {
            Logger2.getLogger().error("Answers", "Failed to set analytics settings data", exception);
        }
    }
}
