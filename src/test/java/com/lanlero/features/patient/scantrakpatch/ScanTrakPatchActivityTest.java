/*
 * Drives ScanTrakPatchActivity, opened with isFromLogin true, through Robolectric. The scan helper
 * clicks a scan button, checks the request code of the activity it started for a result, and
 * builds a BarCodeScannerActivity from that intent. It then hands a code to the scanner's
 * BarcodeReader fragment and delivers the scanner's result back to the screen. The tests check
 * that femur and tibia names reach patient/Update/Device, SecurePrefs and the backend profile.
 * They also check that names with the wrong prefix show a message and post nothing.
 */
package com.lanlero.features.patient.scantrakpatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import app.support.SecurePrefs;
import com.google.gson.JsonObject;
import com.lanlero.SignedIn;
import com.lanlero.TestBackend;
import com.lanlero.features.barcodescanner.BarCodeScannerActivity;
import com.lanlero.patient.R;
import info.androidhive.barcode.BarcodeReader;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ScanTrakPatchActivityTest {

    /**
     * The signed-in patient's preferences, read after submit to check where each name was stored.
     */
    private SecurePrefs prefs;
    private ScanTrakPatchActivity activity;

    @Before
    public void openFromLogin() {
        prefs = SignedIn.patient();
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), ScanTrakPatchActivity.class)
                .putExtra("isFromLogin", true);
        // setup() takes the activity through create, start and resume, so its views can be found
        // and clicked.
        activity = Robolectric.buildActivity(ScanTrakPatchActivity.class, launch).setup().get();
    }

    /** Clicks a scan button, reads the code with the scanner it opened and hands the result back. */
    private void scan(int button, int requestCode, String code) {
        activity.findViewById(button).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        // The code goes straight to the reader fragment's scan method, with no camera involved.
        BarCodeScannerActivity scanner = Robolectric.buildActivity(BarCodeScannerActivity.class, started.intent).setup().get();
        ((BarcodeReader) scanner.getSupportFragmentManager().findFragmentById(R.id.barcode_scanner)).scan(code);
        // The screen gets the scanner's own result code and intent, so it handles exactly what the
        // scanner set.
        shadowOf(activity).receiveResult(started.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    private String text(int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void scannedOrTypedNamesAreSentToTheServerAndStored() {
        scan(R.id.img_scan_femur, 1201, "TPF_A1B2C3");
        // Request 1201 fills the femur field, dialogEditText; request 1202 fills the tibia field,
        // dialogEditText2.
        assertEquals("TPF_A1B2C3", text(R.id.dialogEditText));
        scan(R.id.btScanTibia, 1202, "TPT_D4E5F6");
        assertEquals("TPT_D4E5F6", text(R.id.dialogEditText2));
        ((EditText) activity.findViewById(R.id.dialogEditText2)).setText("TPT_D4E5F7");

        // The tibia field was edited by hand after scanning, so the post must carry the typed
        // TPT_D4E5F7, not the scanned value.
        activity.findViewById(R.id.textViewSubmit).performClick();
        TestBackend.waitFor(() -> !SignedIn.shownMessage().isEmpty());
        List<JsonObject> sent = TestBackend.start().posted("patient/Update/Device");
        // The last post is used because the stub backend's list may hold posts from earlier tests.
        JsonObject last = sent.get(sent.size() - 1);
        assertEquals("TPF_A1B2C3", last.get("DeviceID").getAsString());
        assertEquals("TPT_D4E5F7", last.get("DeviceIDTibia").getAsString());
        assertEquals("101", last.get("PatientID").getAsString());
        // The femur name goes to trackpatch one and the tibia name to trackpatch two; the
        // profile's TracPatchUID takes the femur name.
        assertEquals("TPF_A1B2C3", prefs.getTrackpatchOne());
        assertEquals("TPT_D4E5F7", prefs.getTrackpatchTwo());
        assertEquals("TPF_A1B2C3", TestBackend.start().profile(101).get("TracPatchUID").getAsString());

        // Confirming the success dialog is what finishes the screen.
        SignedIn.confirmDialog();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void namesWithTheWrongPrefixAreRefused() {
        // The post count is taken first, so the final check shows that neither refused submit
        // added a post.
        int sent = TestBackend.start().posted("patient/Update/Device").size();
        ((EditText) activity.findViewById(R.id.dialogEditText)).setText("TPT_A1B2C3");
        ((EditText) activity.findViewById(R.id.dialogEditText2)).setText("TPT_D4E5F6");
        activity.findViewById(R.id.textViewSubmit).performClick();
        // A TPT_ name in the femur field is refused; the second case refuses an XYZ_ tibia name
        // even though the femur name is now valid.
        assertEquals(activity.getString(R.string.label_valied_femur_name), SignedIn.shownMessage());

        ((EditText) activity.findViewById(R.id.dialogEditText)).setText("TPF_A1B2C3");
        ((EditText) activity.findViewById(R.id.dialogEditText2)).setText("XYZ_D4E5F6");
        activity.findViewById(R.id.textViewSubmit).performClick();
        assertEquals(activity.getString(R.string.label_valied_tibia_name), SignedIn.shownMessage());
        // Draining the main looper lets any queued request run before the count is compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(sent, TestBackend.start().posted("patient/Update/Device").size());
    }
}
