/*
 * Android Handler bound to a given Looper; each message it handles on that looper's thread goes to
 * its owner's dispatch method.
 */
package app.support;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class MessageHandler extends Handler {
    public final MessageDispatcher owner;

    public MessageHandler(MessageDispatcher owner, Looper looper) {
      super(looper);
      this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
      owner.dispatch(msg);
    }
  }
