package app.support;

import android.content.Intent;
import android.text.TextUtils;

import com.lanlero.features.SplashActivity;
import com.lanlero.features.login.LoginActivity;

/**
 * Runs when the splash delay ends: a signed-in patient (a token is stored) goes to the dashboard
 * intent the splash built, anyone else to the sign-in screen; the splash then closes.
 */
public final class SplashRunnable implements Runnable {
    private final SplashActivity activity;

    public SplashRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String token = SplashActivity.userPreferencesOf(activity).getToken();
        Intent next = TextUtils.isEmpty(token)
                ? new Intent(activity, LoginActivity.class)
                : SplashActivity.dashboardIntentOf(activity);
        activity.startActivity(next);
        activity.finish();
    }
}
