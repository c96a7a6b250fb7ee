package app.support;

import com.google.android.gms.common.api.Status;

public final class ApiCommon {
    /** Turns a failed Status into the exception a Task fails with. */
    public interface StatusConverter {
        StatusException convert(Status status);
    }
}
