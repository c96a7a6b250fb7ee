/*
 * Completion callback for a Google Play services Task that carries no result value; it reads only
 * whether the task succeeded and writes that to the logger of the controller it was built with.
 */
package app.support;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Logs whether the location client accepted the request for updates.
 */
public final class RequestUpdatesListener implements OnCompleteListener<Void> {

    public final LocationUpdateController controller;

    public RequestUpdatesListener(LocationUpdateController controller) {
        this.controller = controller;
    }

    @Override
    public void onComplete(@NonNull Task<Void> task) {
        // Only the success flag is logged; a failed task's exception is not read, so the cause of
        // a failure does not reach the log.
        LocationUpdateController.getLogger$p(controller).debug("LocationUpdateController", "Location updates requested: " + task.isSuccessful());
    }
}
