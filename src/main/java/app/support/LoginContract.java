package app.support;

/** What the sign-in screen asks of its presenter. */
public interface LoginContract {
    void login(String userName, String userPassword);

    void resetPassword(String userName);

    void checkAppVersion();

    void fetchPatientDetails();

    void onDestroy();
}
