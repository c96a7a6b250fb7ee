/*
 * A timeline with nothing in it: the window and period counts are 0, so every index is out of
 * range, getWindow and getPeriod always throw IndexOutOfBoundsException, and getIndexOfPeriod
 * returns -1 for any uid.
 */
package app.support;

/** An empty {@link TimelineBase}. */
public final class EmptyTimeline extends TimelineBase {

  @Override
  public int getWindowCount() {
    return 0;
  }

  @Override
  public int getPeriodCount() {
    return 0;
  }

  @Override
  public TimelineBase.Window getWindow(int windowIndex, TimelineBase.Window window, boolean setIds, long defaultPositionMs) {
    throw new IndexOutOfBoundsException();
  }

  @Override
  public TimelineBase.Period getPeriod(int periodIndex, TimelineBase.Period period, boolean setIds) {
    throw new IndexOutOfBoundsException();
  }

  @Override
  public int getIndexOfPeriod(Object uid) {
    return -1;
  }

}
