/*
 * Declares the operations an activity or dialog forwards to a window-backed delegate. These cover
 * content-view setup, action bar and menu access, the title, configuration changes, lifecycle
 * callbacks and day/night application. Both create factories return an AppCompatDelegateImpl built
 * from a context, a window and a DelegateCallback; they differ only in where the context and
 * window come from. One process-wide defaultNightMode value is kept in a static field with a
 * getter.
 */
package app.support;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDelegateImpl;

public abstract class ActivityDelegate {
    /**
     * Public, static and mutable, so every later getDefaultNightMode call sees the last
     * assignment; it starts at -1.
     */
    public static int defaultNightMode = -1;

    public abstract <T extends View> T findViewById(int id);

    public abstract void setContentView(View view);

    public abstract void setContentView(int resId);

    public abstract void setContentView(View view, ViewGroup.LayoutParams params);

    public abstract void addContentView(View view, ViewGroup.LayoutParams params);

    public abstract void onCreate(Bundle savedInstanceState);

    public abstract void onContentChanged();

    public abstract void onPostCreate(Bundle savedInstanceState);

    public abstract ActionBar getSupportActionBar();

    public abstract MenuInflater getMenuInflater();

    public abstract void setTitle(CharSequence title);

    public abstract void onConfigurationChanged(Configuration newConfig);

    public abstract void onPostResume();

    public abstract boolean requestWindowFeature(int featureId);

    public abstract void onStop();

    public abstract void onSaveInstanceState(Bundle outState);

    public abstract void invalidateOptionsMenu();

    public abstract void onDestroy();

    public abstract boolean applyDayNight();

    public static ActivityDelegate create(Activity activity, DelegateCallback callback) {
        return new AppCompatDelegateImpl(activity, activity.getWindow(), callback);
    }

    public static ActivityDelegate create(Dialog dialog, DelegateCallback callback) {
        // A Dialog is not an Activity, so its own context and window are passed instead.
        return new AppCompatDelegateImpl(dialog.getContext(), dialog.getWindow(), callback);
    }
    public abstract void onStart();

    public static int getDefaultNightMode() {
        return defaultNightMode;
    }
}
