/*
 * Broadcast receiver that forwards every broadcast it receives to the stored delegate by calling
 * its b method, ignoring the context and intent.
 */
package app.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatDelegateImpl;

public class NightModeReceiver extends BroadcastReceiver {
    public final AppCompatDelegateImpl.d delegate;

    public NightModeReceiver(AppCompatDelegateImpl.d manager) {
        this.delegate = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.delegate.b();
    }
}
