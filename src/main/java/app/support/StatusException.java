package app.support;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

/** A failed Play services call, carrying its Status. */
public class StatusException extends ApiException {
    public StatusException(Status status) {
        super(status);
    }
}
