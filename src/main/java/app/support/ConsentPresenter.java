package app.support;

/**
 * What ConsentActivity asks of its presenter: send the patient's consent, and forget the screen.
 */
public interface ConsentPresenter {
    void submitConsent(int patientId);

    void onDestroy();
}
