/*
 * Replaces the manager's settings view with a DisabledSettingsView, then hides progress on the
 * previous view; any exception is logged under the Answers tag instead of propagating.
 */
package app.support;

public class DisableEventsTask implements Runnable {
    public final EventsManager answers;

    public DisableEventsTask(EventsManager answers2) {
        this.answers = answers2;
    }

    @Override
    public void run() {
        try {
            SettingsView oldSettingsController = this.answers.settingsView;
            this.answers.settingsView = new DisabledSettingsView();
            oldSettingsController.hideProgress();
        } catch (Exception e) {
            Logger2.getLogger().error("Answers", "Failed to disable events", e);
        }
    }
}
