/*
 * Shows a splash image and reads reminder or push data from the launching intent. It builds an
 * intent for the patient dashboard that carries either a health-provider title and message or a
 * reminder type. It then posts navigateRunnable to run after splashDelay. readIntentExtras must
 * run before prepareDashboardIntent, because the latter reads message, title and hasHpMessage.
 * onDestroy removes the pending runnable, so it cannot run after the activity is destroyed. The
 * static accessors give other classes the prepared intent and the user's secure preferences.
 */
package com.lanlero.features;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.lanlero.features.patient.dashboardactivity.PatientDashboardActivity;
import com.lanlero.patient.R;

import java.util.HashMap;

import app.support.SplashRunnable;
import app.support.CrashlyticsKit;
import app.support.BaseActivity;
import app.support.ViewIds;
import app.support.Logger2;
import app.support.SecurePrefs;

public final class SplashActivity extends BaseActivity {

    public final String tag = SplashActivity.class.getSimpleName();

    public String message;
    public String title;
    public Intent dashboardIntent;
    /**
     * Only ever set to true, in readIntentExtras; it stays false when the message is one of the
     * four reminder types.
     */
    public boolean hasHpMessage;
    public Handler handler;
    /**
     * Created on the first findViewCached call and keyed by boxed view id.
     */
    public HashMap viewCache;
    /**
     * Milliseconds, so navigateRunnable runs three seconds after onCreate posts it.
     */
    public final long splashDelay = 3000L;
    /**
     * Built with this activity, so the runnable can reach the activity's state through the static
     * accessors below.
     */
    public final Runnable navigateRunnable = new SplashRunnable(this);

    /**
     * Static accessor so code outside this class can read the intent built by
     * prepareDashboardIntent.
     */
    public static final Intent dashboardIntentOf(SplashActivity activity) {
        return activity.dashboardIntent;
    }

    public static final SecurePrefs userPreferencesOf(SplashActivity activity) {
        return activity.getUserSecurePreferences();
    }

    @Override
    public void onCreate(@org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Must come first: prepareDashboardIntent picks its extras from the fields set here.
        readIntentExtras();
        this.prepareDashboardIntent();
        this.handler = new Handler();
        Handler handler = this.handler;
        if (handler != null) {
            // The same Runnable instance is posted here and removed in onDestroy; removeCallbacks
            // only matches that instance.
            handler.postDelayed(this.navigateRunnable, this.splashDelay);
        }

        Logger2.init(this, new CrashlyticsKit());
    }

    @Override
    public void onDestroy() {
        Handler handler = this.handler;
        if (handler != null) {
            // Drops the pending delayed post, so it does not fire after the activity is gone.
            handler.removeCallbacks(this.navigateRunnable);
        }

        super.onDestroy();
    }

    /**
     * With extras present, message comes from "text" (the push's data key), else from "reminderType" (null becomes "")
     * and title from "title"
     * (null becomes ""). Without extras, title is null.
     */
    public final void readIntentExtras() {
        Intent intent = this.getIntent();
        String title = "";
        String message;
        if (intent.getExtras() != null) {
            // Bundle.getString falls back to the "reminderType" value only when "text" is absent
            // or null.
            message = this.getIntent().getExtras().getString("text", this.getIntent().getExtras().getString("reminderType"));
            if (message == null) {
                message = "";
            }
        } else {
            // With no extras this is null, which the check below treats as a health-provider
            // message.
            message = this.getIntent().getStringExtra("reminderType");
        }

        this.message = message;
        if (this.getIntent().getExtras() != null) {
            String extraTitle = this.getIntent().getExtras().getString("title");
            if (extraTitle != null) {
                title = extraTitle;
            }
        } else {
            title = null;
        }

        this.title = title;
        // Anything that is not a known reminder type is treated as a message from the health provider
        if (!"pain".equals(message) && !"wound".equals(message) && !"both".equals(message) && !"medication".equals(message)) {
            // Example: "wound" leaves the flag false, while "" or null sets it to true.
            this.hasHpMessage = true;
        }

    }

    /**
     * Also sets the splash image. Example: with hasHpMessage true, the dashboard gets
     * "hpMessageTitle" and "hpMessage"; otherwise it gets only "reminderType" with the message.
     */
    public final void prepareDashboardIntent() {
        ((AppCompatImageView) this.findViewCached(ViewIds.splashImageView)).setImageResource(R.mipmap.patient_splash_screen);
        this.dashboardIntent = new Intent(this.getApplicationContext(), PatientDashboardActivity.class);
        if (this.hasHpMessage) {
            this.dashboardIntent.putExtra("hpMessageTitle", this.title);
            this.dashboardIntent.putExtra("hpMessage", this.message);
        } else {
            this.dashboardIntent.putExtra("reminderType", this.message);
        }
    }

    /**
     * If findViewById returns null, that null is stored, so the next call finds nothing cached and
     * looks the view up again.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
