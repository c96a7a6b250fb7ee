/*
 * Maps a task's Boolean result to an outcome: true returns null, and false throws a
 * StatusException. A null or non-Boolean result fails at the cast or the unboxing.
 */
package app.support;

import com.google.android.gms.common.api.Status;

public final class UnregisterCallback implements TaskResultCallback {

    @Override
    public final Object onResult(TaskHandle task) throws Exception {
        boolean result = ((Boolean) task.getResult()).booleanValue();
        if (result) return null;
        else {
            throw new StatusException(new Status(13, "listener already unregistered"));
        }
    }
}
