/*
 * Drives the patient dashboard's home tiles under Robolectric. Each tile opens its fragment or
 * screen, and the survey rows start SurveyActivity with their survey number. The wound-photo tile
 * either picks a gallery image or takes a camera photo and hands the result to WoundCareActivity,
 * and a version check offers or forces an update. Every test signs in and builds the dashboard in
 * openDashboard. The helper tap returns to the home tab, clicks a tile and reads the fragment
 * filling the container, so tests can chain taps.
 */
package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.lanlero.features.patient.dashboardactivity.PatientDashboardActivity;
import com.lanlero.Dialogs;
import com.lanlero.SignedIn;
import com.lanlero.TestBackend;
import com.lanlero.core.ConsensusApplication;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.afollestad.materialdialogs.internal.list.PlainListDialogAdapter;
import com.afollestad.materialdialogs.list.DialogListExtKt;
import com.lanlero.features.patient.painscore.PainScoreActivity;
import com.lanlero.features.patient.woundcare.WoundCareActivity;
import com.lanlero.patient.R;
import java.io.File;
import java.time.Duration;
import org.junit.Before;
import com.lanlero.features.patient.survey.SurveyActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DashboardFragmentTest {

    /**
     * Dashboard built fresh for each test in openDashboard; every tap and every started-intent
     * queue check goes through it.
     */
    private PatientDashboardActivity activity;

    @Before
    public void openDashboard() {
        SignedIn.withFirebase();
        activity = Robolectric.buildActivity(PatientDashboardActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Switches back to the home tab first so the tile views exist even after an earlier tap
     * replaced the container; the 300 ms idles let the tab change and the tile's transaction
     * settle before the container is read.
     */
    private Fragment tap(int tile) {
        ((com.google.android.material.bottomnavigation.BottomNavigationView) activity.findViewById(R.id.bottom_navigation))
                .setSelectedItemId(R.id.action_home);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        activity.findViewById(tile).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Returns whatever fragment now fills the container; for a tile that starts an activity
        // instead, this is not the tile's target.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    @Test
    public void eachTileOpensWhatItsNameSays() {
        assertTrue(tap(R.id.dashItemStatus) instanceof StatusFragment);
        assertTrue(tap(R.id.dashItemSteps) instanceof StepsFragment);
        assertTrue(tap(R.id.dashItemExercise) instanceof ExerciseFragment);
        assertTrue(tap(R.id.dashItemProgress) instanceof ProgressTestsFragment);
        assertTrue(tap(R.id.dashItemFAQ) instanceof FaqFragment);
        assertTrue(tap(R.id.dashItemContact) instanceof ContactFragment);
        assertTrue(tap(R.id.dashItemSurvey) instanceof SurveyListFragment);
        // The pain-score tile starts an activity rather than swapping a fragment, so it is checked
        // through the started-activity queue, emptied first so earlier launches cannot be popped.
        shadowOf(activity).clearNextStartedActivities();
        tap(R.id.dashItemPainScore);
        assertEquals(PainScoreActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachSurveyRowOpensItsSurvey() {
        tap(R.id.dashItemSurvey);
        shadowOf(activity).clearNextStartedActivities();
        int[] rows = {R.id.itemGlobalSurvey, R.id.itemKooseSurvey, R.id.itemWomacSurvey, R.id.itemOKSS};
        // Rows are listed in survey order, so row i must pass survey number i + 1 in key_survey;
        // the third row, for example, carries 3.
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            Intent survey = shadowOf(activity).getNextStartedActivity();
            assertEquals(SurveyActivity.class.getName(), survey.getComponent().getClassName());
            assertEquals(i + 1, survey.getIntExtra("key_survey", 0));
        }
    }

    @Test
    public void theWoundPhotoTilePicksAPictureForWoundCare() {
        // Camera and storage access is granted up front, so the tap leads to the picture-source
        // dialog without a permission request to answer.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(R.id.dashItemWoundPhoto);
        RecyclerView options = ShadowDialog.getLatestDialog().findViewById(com.afollestad.materialdialogs.R.id.md_recyclerview_content);
        // Measuring and laying the list out at 1000 by 1000 creates its row views, so
        // getChildAt(1), the second option, exists to be clicked.
        options.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        options.layout(0, 0, 1000, 1000);
        options.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        // The gallery result is a content URI; the activity must pass it on unchanged as
        // imagepath, with imageuri true marking it as a URI rather than a file path.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent woundCare = shadowOf(activity).getNextStartedActivity();
        assertEquals(WoundCareActivity.class.getName(), woundCare.getComponent().getClassName());
        assertEquals("content://media/external/images/media/7", woundCare.getStringExtra("imagepath"));
        assertTrue(woundCare.getBooleanExtra("imageuri", false));
    }

    @Test
    public void theWoundPhotoTileTakesAPhotoForWoundCare() throws Exception {
        ShadowActivity.IntentForResult camera = cameraFromTheWoundPhotoTile();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera was told to write to the file at SecurePrefs' stored image path, so the
        // output URI's last segment must equal that file's name.
        File photo = new File(new SecurePrefs(activity).getImagePath());
        assertEquals(photo.getName(), ((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment());
        assertTrue(photo.createNewFile()); // the camera writes the photo there

        // RESULT_OK with no data: the photo is found by its stored path, so WoundCareActivity
        // receives the absolute file path with imageuri false.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        Intent woundCare = shadowOf(activity).getNextStartedActivity();
        assertEquals(WoundCareActivity.class.getName(), woundCare.getComponent().getClassName());
        assertEquals(photo.getAbsolutePath(), woundCare.getStringExtra("imagepath"));
        assertFalse(woundCare.getBooleanExtra("imageuri", true));
    }

    /** Wound photo, then "Take photo": the camera asked for its picture. */
    private ShadowActivity.IntentForResult cameraFromTheWoundPhotoTile() {
        // on a device the public Pictures folder lies under external storage (the provider's root)
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        // Grants the same permissions as the gallery test, after pointing external storage at the
        // folder that holds Pictures.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(R.id.dashItemWoundPhoto);
        ((PlainListDialogAdapter) DialogListExtKt.getListAdapter((MaterialDialog) ShadowDialog.getLatestDialog())).itemClicked(0);
        // itemClicked(0) on the dialog's list adapter chose the first option, the camera, without
        // laying out the list; the camera request is the next activity started for a result.
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        return camera;
    }

    @Test
    public void aCancelledPhotoDoesNotOpenWoundCare() throws Exception {
        // Creates the photo file as the camera would, so only the result code decides whether
        // WoundCare opens.
        ShadowActivity.IntentForResult camera = cameraFromTheWoundPhotoTile();
        new File(new SecurePrefs(activity).getImagePath()).createNewFile(); // the camera app made the file
        shadowOf(activity).clearNextStartedActivities();

        // RESULT_CANCELED must not open WoundCareActivity, even though the file exists.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anOlderAppIsOfferedTheUpdateAndABelowMinimumOneMustUpdate() {
        // the launch check of the dashboard opened before, asked while the versions were current
        ConsensusApplication.getInstance().requestQueue.cancelAll(request -> true);
        // With these versions the app is older than the first but not below the second, so an
        // optional update is offered; the pending launch check was cancelled first so it cannot
        // answer with the old versions.
        TestBackend.start().releaseVersions("2.0", "1.0");
        try {
            PatientDashboardActivity older = Robolectric.buildActivity(PatientDashboardActivity.class).setup().get();
            TestBackend.waitFor(() -> Dialogs.latestShows("A new version of the app is available."));
            MaterialDialog offer = (MaterialDialog) ShadowDialog.getLatestDialog();
            // Being optional, the offer has a negative button to dismiss it.
            assertTrue(DialogActionExtKt.hasActionButton(offer, WhichButton.NEGATIVE));
            shadowOf(older).clearNextStartedActivities();
            DialogActionExtKt.getActionButton(offer, WhichButton.POSITIVE).performClick();
            Intent store = shadowOf(older).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals(Uri.parse("market://details?id=com.lanlero.patient"), store.getData());
            assertFalse(offer.isShowing());

            // Raising the second version to 2.0 puts the app below it, so a new dashboard must
            // show the forced message with no negative button.
            TestBackend.start().releaseVersions("2.0", "2.0");
            PatientDashboardActivity below = Robolectric.buildActivity(PatientDashboardActivity.class).setup().get();
            TestBackend.waitFor(() -> Dialogs.latestShows("This version of the app is no longer supported. Please update."));
            MaterialDialog forced = (MaterialDialog) ShadowDialog.getLatestDialog();
            assertFalse(DialogActionExtKt.hasActionButton(forced, WhichButton.NEGATIVE));
            shadowOf(below).clearNextStartedActivities();
            DialogActionExtKt.getActionButton(forced, WhichButton.POSITIVE).performClick();
            assertEquals(Intent.ACTION_VIEW, shadowOf(below).getNextStartedActivity().getAction());
        } finally {
            // Restores 1.0 and 1.0 in finally, so later tests see no update prompt even when an
            // assertion above fails.
            TestBackend.start().releaseVersions("1.0", "1.0");
        }
    }
}
