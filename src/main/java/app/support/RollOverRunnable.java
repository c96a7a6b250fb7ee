/*
 * Scheduled task that rolls the managed file over on a time basis. When rollFileOver returns false
 * it cancels further roll-overs, and any exception is logged rather than propagated.
 */
package app.support;

import android.content.Context;

public class RollOverRunnable implements Runnable {

  public final FileRollOverManager fileManager;
  public final Context context;

  public RollOverRunnable(Context context, FileRollOverManager fileManager) {
    this.context = context;
    this.fileManager = fileManager;
  }

  @Override
  public void run() {
    try {
      LogUtils.logDebug(context, "Performing time based file roll over.");
      if (!fileManager.rollFileOver()) {
        fileManager.cancelRollOver();
      }
    } catch (Exception e) {
      LogUtils.logError(context, "Failed to roll over file", e);
    }
  }
}
