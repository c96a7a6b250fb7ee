/*
 * Checks that Logger2.init with a CrashlyticsKit registers four kits and reports itself
 * initialized, and that a StackTraceDeduplicator limits a repeating stack trace when a
 * SerializedThrowable is built from it.
 */
package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashlyticsKitTest {

    @Test
    public void initStartsTheKitAndItsThreeMembersWithoutNetwork() {
        Logger2 fabric = Logger2.init(RuntimeEnvironment.getApplication(), new CrashlyticsKit());
        // Four kits means the CrashlyticsKit passed in plus its three members, as the test name
        // states.
        assertEquals(4, fabric.kits.size());
        assertTrue(Logger2.isInitialized());
    }

    @Test
    public void stackTraceDeduplicatorKeepsRepeatedCyclesUpToItsLimit() {
        StackTraceElement a = new StackTraceElement("C", "a", "C.java", 1);
        StackTraceElement b = new StackTraceElement("C", "b", "C.java", 2);
        // The pair a, b repeats four times; a limit of 2 keeps two repetitions, so the 8 frames
        // shrink to 4.
        StackTraceElement[] trace = {a, b, a, b, a, b, a, b};
        SerializedThrowable serialized = new SerializedThrowable(withTrace(trace), new StackTraceDeduplicator(2));
        assertEquals(4, serialized.stackTrace.length);
    }

    private static Throwable withTrace(StackTraceElement[] trace) {
        Throwable t = new IllegalStateException("boom");
        t.setStackTrace(trace);
        return t;
    }
}
