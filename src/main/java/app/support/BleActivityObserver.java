/*
 * Declares callbacks that tie BLE handling to an Activity's create, resume and destroy steps.
 */
package app.support;

import android.app.Activity;

public interface BleActivityObserver extends BaseCallback {
    void onCreate(Activity activity);

    void onResume(Activity activity);

    void onDestroy(Activity activity);
}
