// Stands in for ExoPlayer's MediaSourceEventListener and its EventDispatcher, as CallbackRunnable calls them.
package app.support;

public interface MediaEventListener {
    void onEvent(int index, long timeUs);

    final class EventDispatcher {
        public final MediaEventListener listener;

        public EventDispatcher(MediaEventListener listener) {
            this.listener = listener;
        }

        public static MediaEventListener getListener(EventDispatcher dispatcher) {
            return dispatcher.listener;
        }
    }
}
