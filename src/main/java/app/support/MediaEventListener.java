// Stands in for ExoPlayer's MediaSourceEventListener and its EventDispatcher, as CallbackRunnable and ProgressiveMediaSource use them.
package app.support;

import android.os.Handler;

public interface MediaEventListener {
    void onEvent(int index, long timeUs);

    final class EventDispatcher {
        /** The handler that CallbackRunnables for the listener are posted to; may be null. */
        public final Handler handler;
        public final MediaEventListener listener;

        public EventDispatcher(MediaEventListener listener) {
            this(null, listener);
        }

        public EventDispatcher(Handler handler, MediaEventListener listener) {
            this.handler = handler;
            this.listener = listener;
        }

        public static MediaEventListener getListener(EventDispatcher dispatcher) {
            return dispatcher.listener;
        }
    }
}
