/*
 * Runs the wrapped CompletionRunnable, then passes that same runnable to onFinished on the owner
 * callback's receiver; if run() throws, onFinished is not called.
 */
package app.support;

public class CompletionTask implements Runnable {

  public final Dispatcher.DispatchCallback owner;
  public final CompletionRunnable callback;

  public CompletionTask(Dispatcher.DispatchCallback owner, CompletionRunnable callback) {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public void run() {
    callback.run();
    owner.receiver.onFinished(callback);
  }
}
