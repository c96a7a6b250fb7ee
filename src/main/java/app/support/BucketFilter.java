/*
 * Accepts an event only if its type is in allowedTypes, it has no device token, and its installId
 * hash modulo bucketCount is nonzero. For example, with 10 buckets hash 20 is rejected and hash
 * -13 is accepted. A bucketCount of 0 makes accept throw ArithmeticException.
 */
package app.support;

import java.util.Set;

public class BucketFilter implements EventFilter {
    public static final Set<Event.LifecycleEvent> allowedTypes    = new LifecycleEventSet();
    public final        int                       bucketCount;

    @Override
    public boolean accept(Event event) {
        boolean sampleable = allowedTypes.contains(event.type)
                && event.metadata.deviceToken == null;
        boolean outsideBucket = Math.abs(event.metadata.installId.hashCode() % bucketCount) != 0;
        return sampleable && outsideBucket;
    }

    public BucketFilter(int bucketCount) { this.bucketCount = bucketCount; }
}
