/*
 * Feeds hex fault frames to a GetFaultResultReceiver the way a service would, as a string in a
 * Bundle sent through a main-looper Handler, and checks the text each decoded fault builds for the
 * listener. Each deliver call builds a fresh receiver, so the shared messages list is the only
 * thing linking one frame to the next.
 */
package com.lanlero.bleservice.blewrapper.getfault;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GetFaultResultReceiverTest {

    /**
     * Holds buildMessage() of every fault the receivers report, in delivery order; it starts empty
     * in each test because JUnit makes a new instance per test method.
     */
    private final List<String> messages = new ArrayList<>();

    private void deliver(String frame) {
        GetFaultResultReceiver receiver = new GetFaultResultReceiver(new Handler(Looper.getMainLooper()),
                fault -> messages.add(fault.buildMessage()));
        Bundle bundle = new Bundle();
        bundle.putString("com.lanlero.action.GET_FAULTS_RECEIVER_KEY", frame);
        // send posts the result to the Handler rather than running it at once, so the main looper
        // must be idled before the message can be in the list.
        receiver.send(1, bundle);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFaultFrameReachesTheListenerAsItsMessage() {
        // category 02, subcode 03, four bytes of details: upload (14) then static calibration (1B)
        deliver("3F0002030414001B00");
        // category 03 ignores its details
        deliver("3F00030100");
        assertEquals(2, messages.size());
        assertEquals("Data upload timed out.  Please make sure you're connected to the Internet."
                + "Static calibration timed out.  Please keep device and phone still while calibrating.", messages.get(0));
        assertEquals("Invalid argument. Please contact tech support.", messages.get(1));
    }

    @Test
    public void aFrameTooShortToReadIsIgnoredAndTheNextOneStillArrives() {
        // A two-byte frame produces no message, and the frame after it still decodes normally.
        deliver("3F01");
        deliver("3F00030100");
        assertEquals(1, messages.size());
        assertEquals("Invalid argument. Please contact tech support.", messages.get(0));
    }
}
