/*
 * View contract for the settings screen: progress display, messages tied to a Subject, and showing
 * loaded settings.
 */
package app.support;

public interface SettingsView extends MvpView {
  void showProgress();

  void showMessage(Subject subject, String message);

  void hideProgress();

  void showSettings(Event.Settings settings);
}
