/*
 * Counts successes down on a latch sized by count. When the count reaches zero it sets the owner's
 * finished flag and reports the owner to its listener. Failures go to the listener right away,
 * without counting.
 */
package app.support;

import java.util.concurrent.CountDownLatch;

public class LatchCountListener implements Callback {

    public final int count;

    public final CountDownLatch latch;

    public final Logger2 owner;

    public LatchCountListener(Logger2 owner, int count) {
        this.owner = owner;
        this.count = count;
        latch = new CountDownLatch(count);
    }

    @Override
    public void onCountedSuccess(Object o) {
        latch.countDown();
        // With count 0, or once zero is reached, every later success fires again, because
        // countDown leaves the count at zero.
        if (latch.getCount() == 0) {
            Logger2.getFinishedFlag(owner).set(true);
            Logger2.getListener(owner).onCountedSuccess(owner);
        }
    }

    @Override
    public void onCountedFailure(Exception e) {
        Logger2.getListener(owner).onCountedFailure(e);
    }
}
