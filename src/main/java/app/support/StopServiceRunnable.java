package app.support;

import android.app.Activity;
import android.content.Intent;

import java.lang.ref.WeakReference;

/**
 * Posted a second after the disconnect request that follows new patch names: stops the BLE service,
 * starts it again for the stored patches, and shows the server's message.
 */
public final class StopServiceRunnable implements Runnable {
    public final TracPatchPresenter presenter;
    public final Intent serviceIntent;
    public final Activity activity;
    public final String message;

    public StopServiceRunnable(TracPatchPresenter presenter, Intent serviceIntent, Activity activity, String message) {
        this.presenter = presenter;
        this.serviceIntent = serviceIntent;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        activity.stopService(serviceIntent);
        presenter.startBleService(activity);
        WeakReference<SessionView> ref = presenter.getViewRef();
        SessionView view = ref != null ? ref.get() : null;
        if (view != null && message != null) {
            view.showWarning(message);
        }
    }
}
