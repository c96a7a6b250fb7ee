/*
 * Runs the log-mailing service against a local GreenMail SMTP server and checks both the delivered
 * mails and the result reported back. Before each test, the server starts and the mail system
 * properties point at it; after each test, the server stops and those properties are cleared.
 * send() enqueues the work and takes the service intent that Robolectric recorded. It then runs
 * onHandleIntent on the test thread and idles the main looper, so the result posted through the
 * receiver's Handler reaches the list before it is returned.
 */
package com.lanlero.shared.sendemail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import app.support.Logger;
import app.support.SecurePrefs;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.lanlero.TestBackend;
import com.lanlero.core.ConsensusApplication;
import java.util.ArrayList;
import java.util.List;
import javax.mail.BodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SendLogsEmailTest {

    private GreenMail smtp;

    @Before
    public void smtpStandIn() {
        TestBackend.start();
        // Port 0 leaves the port choice to the server socket. The mail settings below get whatever
        // port the started server reports.
        smtp = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        smtp.start();
        // the mail settings GMailSender reads
        System.setProperty("mail.smtp.host", "127.0.0.1");
        System.setProperty("mail.smtp.port", String.valueOf(smtp.getSmtp().getPort()));
        // Turns off SSL and authentication, since the local server takes plain, unauthenticated
        // SMTP.
        System.setProperty("mail.smtp.ssl.enable", "false");
        System.setProperty("mail.smtp.auth", "false");
    }

    @After
    public void stop() {
        smtp.stop();
        // Clears the properties so later tests in the same JVM do not send to this stopped server.
        for (String key : new String[] {"mail.smtp.host", "mail.smtp.port", "mail.smtp.ssl.enable", "mail.smtp.auth"}) {
            System.clearProperty(key);
        }
    }

    private List<Boolean> send(String fault, int sendTo) {
        List<Boolean> results = new ArrayList<>();
        // Collects each reported result in order. The Handler is on the main looper, so nothing
        // arrives until that looper runs.
        EmailResultReceiver receiver = new EmailResultReceiver(new Handler(Looper.getMainLooper()), results::add);
        SendEmailIntentService.Companion.enqueueWork(RuntimeEnvironment.getApplication(), receiver, fault, sendTo);
        // enqueueWork only records a service start in Robolectric. This takes that intent so the
        // service can be run by hand.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(SendEmailIntentService.class, started).create().get().onHandleIntent(started);
        // Delivers the result that the service posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        return results;
    }

    private static String attachment(MimeMessage mail, String name) throws Exception {
        // Assumes a multipart mail and matches parts by attachment file name. A missing name
        // throws AssertionError with the name in it.
        MimeMultipart parts = (MimeMultipart) mail.getContent();
        for (int i = 0; i < parts.getCount(); i++) {
            BodyPart part = parts.getBodyPart(i);
            if (name.equals(part.getFileName())) return GreenMailUtil.getBody(part);
        }
        throw new AssertionError("no attachment " + name);
    }

    @Test
    public void sendLogsMailsTheLogFilesAndReportsBack() throws Exception {
        SecurePrefs prefs = ConsensusApplication.getInstance().getSecurePreferences();
        // Without this permission the logger writes no file (see LogFilesTest), so the attachments
        // would not hold the logged line.
        prefs.setFileWritingPermitted(true);
        prefs.setTrackpatchOne("TPF_A1B2C3");
        Logger.getInstance().info("SendLogsEmailTest", "patch connected");

        // the profile's Send logs
        assertEquals(List.of(true), send(null, 3));
        MimeMessage[] mails = smtp.getReceivedMessages();
        assertEquals(2, mails.length);
        assertTrue(GreenMailUtil.getBody(mails[0]).contains("TracPatch Names: TPF_A1B2C3"));
        assertTrue(attachment(mails[0], "TracPatch_Pat_Logs").contains("SendLogsEmailTest: patch connected"));
        assertTrue(attachment(mails[1], "SIL_TracPatch_Pat_Logs").contains("SendLogsEmailTest: patch connected"));

        // a patch fault: one mail, with the fault's message
        smtp.purgeEmailFromAllMailboxes();
        // Fault code "05" with sendTo 1 must send exactly one mail, and its body must name the
        // code.
        assertEquals(List.of(true), send("05", 1));
        MimeMessage fault = smtp.getReceivedMessages()[0];
        // GreenMail keeps one copy per recipient. The message count equals this mail's recipient
        // count only when a single mail went out.
        assertEquals(smtp.getReceivedMessages().length, fault.getAllRecipients().length);
        assertTrue(GreenMailUtil.getBody(fault).contains("Error Code: 05"));
    }

    @Test
    public void aFailedSendIsReportedAsFailed() {
        // Stops the server before sending, so the SMTP connection fails. The single result must
        // then be false.
        smtp.stop();
        // Same log setup as the passing test, so the stopped server is the only difference.
        ConsensusApplication.getInstance().getSecurePreferences().setFileWritingPermitted(true);
        Logger.getInstance().info("SendLogsEmailTest", "patch connected");
        assertEquals(List.of(false), send(null, 3));
    }
}
