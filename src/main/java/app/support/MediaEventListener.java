// Stands in for ExoPlayer's MediaSourceEventListener and its EventDispatcher, as CallbackRunnable and ProgressiveMediaSource use them.
package app.support;

import android.os.Handler;

public interface MediaEventListener {
    void onEvent(int index, long timeUs);

    final class EventDispatcher {
        public final MediaEventListener listener;

        /** The handler is not kept: nothing here posts through it. */
        public EventDispatcher(Handler handler, MediaEventListener listener) {
            this.listener = listener;
        }

        public static MediaEventListener getListener(EventDispatcher dispatcher) {
            return dispatcher.listener;
        }
    }
}
