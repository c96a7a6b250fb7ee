/*
 * Turns a Play services Status into a new StatusException on each call.
 */
package app.support;

import com.google.android.gms.common.api.Status;

public final class StatusExceptions {
    public static StatusException fromStatus(Status status) {
        return new StatusException(status);
    }
}
