package app.support;

/** A view that answers a presenter's request; it reaches its screen as an ActivityHost does. */
public interface BaseCallback extends ActivityHost {
}
