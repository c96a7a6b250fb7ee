/*
 * Converts a Status into a StatusException by delegating to StatusExceptions.fromStatus.
 */
package app.support;

import com.google.android.gms.common.api.Status;

public final class StatusExceptionConverter implements ApiCommon.StatusConverter {
    @Override
    public final StatusException convert(Status status) {
        return StatusExceptions.fromStatus(status);
    }
}
