package com.lanlero;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import com.lanlero.bleservice.BLEManagerService;
import com.lanlero.core.ConsensusApplication;
import com.lanlero.database.roomdatabase.ConsensusDatabase;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import app.support.SecurePrefs;
import stubs.device.PatchDevice;

/**
 * The patch stand-in paired with the app, and BLEManagerService run as the system runs it: every
 * intent the app passes to startService for it becomes a start command of one service instance
 * (created by the first). Intents for other services are kept in {@link #otherServices}.
 */
public final class TestPatch {
    public static final List<Intent> otherServices = new ArrayList<>();
    private static ServiceController<BLEManagerService> service;
    private static int startId;

    private TestPatch() {}

    /** Sign-in's preferences (patient 101, the patch's femur and tibia names); no link, no service yet. */
    public static PatchDevice pair(PatchDevice patch) {
        service = null;
        otherServices.clear();
        BLEManagerService.Companion.setConnectionState(102);
        BLEManagerService.Companion.setGatt(null);
        ConsensusDatabase.setInstance(null);
        // A device has an ANDROID_ID (the database's passphrase); Robolectric's settings have none.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f2c9a71d04e3b68");
        SecurePrefs prefs = ConsensusApplication.getInstance().getSecurePreferences();
        prefs.setPatientId(101);
        prefs.setTrackpatchOne(patch.femurName());
        prefs.setTrackpatchTwo(patch.tibiaName());
        return patch.attach();
    }

    public static BLEManagerService service() {
        return service == null ? null : service.get();
    }

    /** An intent to the service carrying a BLE_ACTION_KEY command (without the com.lanlero.action. prefix). */
    public static Intent command(String action) {
        return new Intent(RuntimeEnvironment.getApplication(), BLEManagerService.class)
                .putExtra("com.lanlero.action.BLE_ACTION_KEY", "com.lanlero.action." + action);
    }

    /** startService(intent), then the patch and the app talk for a second. */
    public static void start(Intent intent) {
        deliver(intent);
        run(1000);
    }

    /** Runs the app and the patch for this long (looper time), handing started intents on. */
    public static void run(long millis) {
        for (long t = 0; t < millis; t += 50) {
            step(50);
        }
    }

    /** Hands on the started intents and runs what is due on the main looper, until no intent is pending. */
    public static void pump() {
        do {
            step(0);
        } while (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
    }

    /** Runs until the condition holds (background threads included), at most 15 s of wall time. */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            step(10);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Ends the service; the link state it keeps in static fields goes back to unconnected. */
    public static void stop() {
        if (service != null) {
            service.destroy();
            service = null;
        }
        BLEManagerService.Companion.setConnectionState(102);
        BLEManagerService.Companion.setGatt(null);
    }

    /** A listener of the given interface that notes each call as "name" or "name:arg,arg". */
    @SuppressWarnings("unchecked")
    public static <T> T recorder(Class<T> type, List<String> calls) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            StringBuilder call = new StringBuilder(method.getName());
            for (int i = 0; args != null && i < args.length; i++) {
                call.append(i == 0 ? ':' : ',').append(args[i]);
            }
            synchronized (calls) {
                calls.add(call.toString());
            }
            Class<?> r = method.getReturnType();
            return r == boolean.class ? Boolean.FALSE : r == int.class ? 0 : null;
        });
    }

    private static void step(long millis) {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (BLEManagerService.class.getName().equals(next.getComponent().getClassName())) {
                deliver(next);
            } else {
                otherServices.add(next);
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void deliver(Intent intent) {
        if (service == null) {
            service = Robolectric.buildService(BLEManagerService.class, intent).create();
        }
        service.withIntent(intent).startCommand(0, ++startId);
    }
}
