package app.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A BroadcastReceiver that marks its owner as active.
 */
public class ServiceStateReceiver extends BroadcastReceiver {
  public final ServiceController owner;

  public ServiceStateReceiver(ServiceController owner) {
    this.owner = owner;
  }

  /**
   * Sets the owner's active state to <code>true</code> whenever a broadcast arrives.
   */
  @Override
  public void onReceive(Context context, Intent intent) {
    // The intent's content is ignored. Every broadcast sets the owner active, and nothing in this
    // class sets it back to inactive.
    ServiceController.setActive(owner, true);
  }
}
