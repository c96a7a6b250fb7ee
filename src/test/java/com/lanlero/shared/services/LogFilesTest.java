/*
 * Checks the app logger and the log-clearing worker against the ConsensusLogs directory on
 * Robolectric's external storage. The logger must write nothing until file writing is permitted,
 * and afterwards it must write each line to both log files. The worker runs synchronously through
 * hand-built WorkerParameters whose executors run tasks in place. It must keep a one-hour-old
 * entry and drop a 25-hour-old one.
 */
package com.lanlero.shared.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;
import app.support.DateFormatUtils;
import app.support.Logger;
import app.support.SecurePrefs;
import com.lanlero.TestBackend;
import com.lanlero.core.ConsensusApplication;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.UUID;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LogFilesTest {

    private final File logs = new File(Environment.getExternalStorageDirectory(), "ConsensusLogs");
    private SecurePrefs prefs;

    @Before
    public void start() {
        TestBackend.start();
        prefs = ConsensusApplication.getInstance().getSecurePreferences();
    }

    private String read(String name) throws Exception {
        File f = new File(logs, name);
        // A file that does not exist reads as "", so a contains check fails instead of throwing.
        return f.exists() ? new String(Files.readAllBytes(f.toPath())) : "";
    }

    @Test
    public void theLoggerWritesBothLogFilesOnlyWhenPermitted() throws Exception {
        Logger.getInstance().info("LogFilesTest", "not permitted yet");
        // Before permission, the line must not reach the file, whether or not the file exists.
        assertFalse(read("TracPatch_Pat_Logs.txt").contains("not permitted yet"));

        prefs.setFileWritingPermitted(true);
        Logger.getInstance().error("LogFilesTest", "fault 05");
        assertTrue(read("TracPatch_Pat_Logs.txt").contains("LogFilesTest: fault 05"));
        assertTrue(read("SIL_TracPatch_Pat_Logs.txt").contains("LogFilesTest: fault 05"));
    }

    @Test
    public void clearingKeepsTheLastDay() throws Exception {
        prefs.setFileWritingPermitted(true);
        // Creates the directory, since this test writes the file itself rather than through the
        // logger.
        logs.mkdirs();
        long now = System.currentTimeMillis();
        // 25 × 3,600,000 ms = 90,000,000 ms, which is 25 hours, just past one day. The second
        // entry is 1 hour old, well inside that day.
        String old = DateFormatUtils.formatLogTime(now - 25 * 3600_000L) + " Tag: two days ago";
        String recent = DateFormatUtils.formatLogTime(now - 3600_000L) + " Tag: an hour ago";
        // The entries are separated by newlines, and the file starts with an empty line before the
        // first entry.
        Files.write(new File(logs, "TracPatch_Pat_Logs.txt").toPath(), ("\n" + old + "\n" + recent).getBytes());

        // Runnable::run and a WorkManagerTaskExecutor over it make any background task run at once
        // on the test thread, so doWork can be called directly without enqueuing.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, new WorkManagerTaskExecutor(Runnable::run),
                WorkerFactory.getDefaultWorkerFactory(), null, null);
        assertEquals(ListenableWorker.Result.success(), new ClearLogsWorkManager(RuntimeEnvironment.getApplication(), params).doWork());
        String kept = read("TracPatch_Pat_Logs.txt");
        assertTrue(kept.contains("an hour ago"));
        // Only the entry older than a day is removed.
        assertFalse(kept.contains("two days ago"));
    }
}
