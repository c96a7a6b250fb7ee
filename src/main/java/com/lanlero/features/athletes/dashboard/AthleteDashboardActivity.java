/*
 * Shows the athlete dashboard layout after BaseActivity's own onCreate setup; no other behaviour
 * is defined here.
 */
package com.lanlero.features.athletes.dashboard;

import android.os.Bundle;

import com.lanlero.patient.R;

import app.support.BaseActivity;

public final class AthleteDashboardActivity extends BaseActivity {

    @Override
    public void onCreate(@org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_athlete_dashboard);
    }

}
