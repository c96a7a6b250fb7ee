/*
 * Contract for handing one Android Message to a handler.
 */
package app.support;

import android.os.Message;

public interface MessageDispatcher {
    void dispatch(Message msg);
}
