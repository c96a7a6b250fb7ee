/*
 * Tests the exercise tutorial screen while a simulated patch session is open. A video file already
 * in the tutorial directory plays through PlayerActivity, while an item without a file shows an
 * "unavailable" toast and starts nothing. The second test checks that the screen queues
 * DownloadManager requests for the listed videos and records them in the Room video table. It also
 * checks that each item's progress indicator is hidden once the matching download-complete
 * broadcast arrives. Both tests grant storage permissions before building the screen and close the
 * PatchSession at the end.
 */
package com.lanlero.features.patient.exercisetutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import app.support.PhotoUtils;
import app.support.VideoListDao;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.lanlero.TestBackend;
import com.lanlero.core.ConsensusApplication;
import com.lanlero.database.roomdatabase.models.VideoListRoomData;
import com.lanlero.features.commonfeatures.PatchSession;
import com.lanlero.patient.R;
import com.lanlero.shared.player.PlayerActivity;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import stubs.device.PatchDevice;

@RunWith(RobolectricTestRunner.class)
public class ExerciseTutorialActivityTest {

    @Test
    public void aDownloadedVideoPlaysAndAMissingOneIsNotAvailable() throws Exception {
        // The session is created before the screen is built so it is in place when the screen
        // starts.
        PatchSession session = new PatchSession(new PatchDevice("A1B2C3", "D4E5F6"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // The file holds a single byte; the checks below look at its path and existence, not its
        // content.
        File knee = new File(PhotoUtils.INSTANCE.tutorialDir(), "4.mp4");
        Files.write(knee.toPath(), new byte[] {0});
        ExerciseTutorialActivity activity = Robolectric.buildActivity(ExerciseTutorialActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExerciseTutorialActivity.class)).setup().get();
        session.pump();

        activity.findViewById(R.id.itemSittingLift).performClick();
        // Sitting lift has no file in the tutorial directory, so its click must show the
        // unavailable toast and start no activity.
        assertEquals(activity.getString(R.string.un_available), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.itemKneeToChest).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        // The player is handed the file's absolute path, parsed as a Uri, under the "videoUri"
        // extra.
        assertEquals(Uri.parse(knee.getAbsolutePath()), play.getParcelableExtra("videoUri"));

        // Building PlayerActivity from the captured intent checks that the extra is really used:
        // the player must load that Uri, repeat all and be set to play when ready.
        ActivityController<PlayerActivity> player = Robolectric.buildActivity(PlayerActivity.class, play).setup();
        Player exo = ((PlayerView) player.get().findViewById(R.id.exoPlayerView)).getPlayer();
        assertEquals(Uri.parse(knee.getAbsolutePath()), exo.getCurrentMediaItem().playbackProperties.uri);
        assertEquals(Player.REPEAT_MODE_ALL, exo.getRepeatMode());
        assertTrue(exo.getPlayWhenReady());
        player.get().findViewById(R.id.closePlayer).performClick();
        // The close button must finish the player activity.
        assertTrue(player.get().isFinishing());
        session.close();
    }

    @Test
    public void theListedVideosAreDownloadedAndTheirItemsReadyWhenDone() throws Exception {
        PatchSession session = new PatchSession(new PatchDevice("A1B2C3", "D4E5F6"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // Only the knee-to-chest file exists beforehand, so that item shows no progress while the
        // sitting lift item, still downloading, does.
        Files.write(new File(PhotoUtils.INSTANCE.tutorialDir(), "4.mp4").toPath(), new byte[] {0});
        ExerciseTutorialActivity activity = Robolectric.buildActivity(ExerciseTutorialActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExerciseTutorialActivity.class)).setup().get();
        VideoListDao videos = ConsensusApplication.getInstance().getDatabase().getVideoDao();
        // Waits in the background until the Room table holds three video rows, each with its own
        // download id.
        TestBackend.waitFor(() -> videos.getAll().size() == 3);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.kneeToChestProgress).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sittingLiftProgress).getVisibility());

        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(3, downloads.getRequestCount());
        for (VideoListRoomData video : videos.getAll()) {
            // Each stored download id must map to a queued request whose destination is the
            // tutorial directory file named after the exercise id, so exercise id 4 would give
            // 4.mp4.
            DownloadManager.Request request = downloads.getRequest(video.getVideoDownloadId());
            assertEquals(Uri.fromFile(new File(PhotoUtils.INSTANCE.tutorialDir(), video.getExerciseId() + ".mp4")),
                    shadowOf(request).getDestination());
            // The completion broadcast carries the same download id, which is how the screen
            // matches a finished download to its item.
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                    .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, video.getVideoDownloadId()));
        }
        // Idling the main looper delivers the queued broadcasts before the progress views are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        for (int progress : new int[] {R.id.sittingLiftProgress, R.id.heelSlideProgress, R.id.sitToStandProgress}) {
            assertEquals(View.INVISIBLE, activity.findViewById(progress).getVisibility());
        }
        // The heel slide item must be clickable once its download has completed.
        assertTrue(activity.findViewById(R.id.itemHeelSlide).isEnabled());
        session.close();
    }
}
