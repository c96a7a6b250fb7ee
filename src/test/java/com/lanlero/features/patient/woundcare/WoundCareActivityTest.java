/*
 * Opens WoundCareActivity with an image path. The first test writes a real 40×30 JPEG to the cache
 * directory and submits it with a note. It then checks that the patient/upload/wound post carries
 * the patient id, the note and an image path under the stub's storage URL, and that a blob of that
 * name exists. Another test calls PhotoUtils.calculateSampleSize directly. A third submits with a
 * path to a file that does not exist and expects an error message and no post.
 */
package com.lanlero.features.patient.woundcare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import app.support.PhotoUtils;
import android.widget.EditText;
import com.google.gson.JsonObject;
import com.lanlero.Dialogs;
import com.lanlero.SignedIn;
import com.lanlero.TestBackend;
import com.lanlero.patient.R;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class WoundCareActivityTest {

    private BackendServer server;

    @Before
    public void signedIn() {
        SignedIn.overApi();
        server = TestBackend.start();
    }

    /** The screen as the dashboard opens it after the camera: a file path. */
    private WoundCareActivity open(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WoundCareActivity.class)
                .putExtra("imagepath", path).putExtra("imageuri", false);
        return Robolectric.buildActivity(WoundCareActivity.class, intent).setup().get();
    }

    @Test
    public void thePhotoGoesToTheBlobStoreAndTheServerWithTheNote() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "wound.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real JPEG is written so the screen has a decodable file; the blank content does
            // not matter here.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        WoundCareActivity screen = open(photo.getAbsolutePath());
        int before = server.posted("patient/upload/wound").size();
        ((EditText) screen.findViewById(R.id.editTextNote)).setText("Less swelling today");
        screen.findViewById(R.id.submitWoundPhoto).performClick();

        TestBackend.waitFor(() -> server.posted("patient/upload/wound").size() > before);
        List<JsonObject> posted = server.posted("patient/upload/wound");
        JsonObject sent = posted.get(posted.size() - 1);
        assertEquals("101", sent.get("PatientID").getAsString());
        assertEquals("Less swelling today", sent.get("PatientNotes").getAsString());
        String imagePath = sent.get("ImagePath").getAsString();
        assertTrue(imagePath, imagePath.startsWith(server.storageUrl() + "woundimages/"));
        // The blob name is the last path segment, e.g. ".../woundimages/abc.jpg" gives "abc.jpg".
        assertNotNull(server.blob("woundimages", imagePath.substring(imagePath.lastIndexOf('/') + 1)));
        TestBackend.waitFor(() -> Dialogs.latestShows("Wound image uploaded successfully."));
    }

    @Test
    public void aPhotoTwiceTheLargestKeptSizeIsHalvedForUploadNotShrunkToAThumbnail() {
        BitmapFactory.Options photo = new BitmapFactory.Options();
        photo.outWidth = PhotoUtils.maxWidth * 2;
        photo.outHeight = PhotoUtils.maxHeight * 2;
        // Both dimensions are twice the limits, and the expected sample size is 2, not a larger
        // factor.
        assertEquals(2, PhotoUtils.INSTANCE.calculateSampleSize(photo, true));
    }

    @Test
    public void withoutAPictureTheScreenSaysSo() {
        // none.jpg is never written, so the path names a missing file.
        WoundCareActivity screen = open(new File(RuntimeEnvironment.getApplication().getCacheDir(), "none.jpg").getAbsolutePath());
        int before = server.posted("patient/upload/wound").size();
        screen.findViewById(R.id.submitWoundPhoto).performClick();
        TestBackend.waitFor(() -> Dialogs.latestShows(screen.getString(R.string.profile_upload_error_missing_file)));
        assertEquals(before, server.posted("patient/upload/wound").size());
    }
}
