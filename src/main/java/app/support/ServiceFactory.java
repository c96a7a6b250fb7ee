package app.support;

import android.content.Context;

public interface ServiceFactory {
    Service create(Context context, Service.Listener listener);
}
