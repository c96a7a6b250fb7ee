package app.support;

/**
 * This filter rejects all events.
 */
public class RejectAllFilter implements EventFilter {
  @Override
  public boolean accept(Event event) {
    // Returns false for every event, including null.
    return false;
  }
}
