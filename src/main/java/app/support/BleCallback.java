package app.support;

/**
 * Adds a start and stop pair on top of ActivityHost.
 */
public interface BleCallback extends ActivityHost {
  void onStart();

  void onStop();
}
