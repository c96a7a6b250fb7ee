/*
 * Drives GraphRepository.execute against the test backend and checks what its callback receives:
 * the request code, the parsed model and the error. Every request goes through send, which blocks
 * until the callback has filled the shared answer slot. Because of that, answer must be reset to
 * null before each further send, or the wait returns at once with the previous reply. login posts
 * a password grant and stores the returned access token in secure preferences before the
 * authorised calls.
 */
package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanlero.TestBackend;
import com.lanlero.core.ConsensusApplication;
import com.lanlero.models.patientdetails.PatientDetailsResponse;
import com.lanlero.models.weeklygoals.DailyExerciseTargetsResponse;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class GraphRepositoryTest {

    /**
     * Holds the latest callback arguments as {requestCode, model, error}; null means no reply yet.
     * It is atomic so that a value written from the callback is seen by the polling wait.
     */
    private final AtomicReference<Object[]> answer = new AtomicReference<>();

    @Before
    public void signedIn() {
        TestBackend.start();
        answer.set(null);
    }

    private Object[] send(ApiRequest request) {
        new GraphRepository(new ApiClient()).execute(request, (code, model, error) -> {
            answer.set(new Object[] {code, model, error});
            // The callback is a Kotlin function type, so it has to return Unit.
            return kotlin.Unit.INSTANCE;
        });
        // Polls until the callback has run. A reply left over from an earlier send would end this
        // wait immediately, which is why callers reset answer.
        TestBackend.waitFor(() -> answer.get() != null);
        return answer.get();
    }

    private static ApiRequest get(String url, int code) {
        ApiRequest request = new ApiRequest();
        request.setUrl(url);
        request.setRequestCode(code);
        request.setTag("test");
        return request;
    }

    private void login() {
        ApiRequest login = new ApiRequest();
        login.setUrl(ApiEndpoints.LoginEndpoint.instance.getEndpointUrl());
        login.setMethod(1);
        login.setRequestCode(ApiEndpoints.LoginEndpoint.instance.getRequestCode());
        java.util.Map<String, String> form = new java.util.HashMap<>();
        form.put("username", "patient1@example.com");
        form.put("password", "Secret#1");
        form.put("grant_type", "password");
        login.setParams(form);
        Object[] reply = send(login);
        // The login model's access token becomes the auth key, so later requests in the same test
        // go out signed in.
        ConsensusApplication.getInstance().getSecurePreferences()
                .setAuthKey(((com.lanlero.models.APILoginResponse) reply[1]).accessToken);
        // Reset so the next send waits for its own reply instead of returning the login reply.
        answer.set(null);
    }

    @Test
    public void aRequestComesBackAsTheModelOfItsRequestCode() {
        login();
        Object[] reply = send(get(ApiEndpoints.PatientProfileEndpoint.instance.getEndpointUrl(),
                ApiEndpoints.PatientProfileEndpoint.instance.getRequestCode()));
        // 1002 is the profile endpoint's request code, handed back as the callback's first
        // argument.
        assertEquals(1002, reply[0]);
        assertNull(reply[2]);
        assertEquals(Integer.valueOf(101), ((PatientDetailsResponse) reply[1]).getResult().getPatientID());
    }

    @Test
    public void aRefusalAndAnHttpErrorReachTheErrorPaths() {
        login();
        // The endpoint URL is a format template, filled here with patient id 101 and 99. The
        // refusal comes back as a model carrying status 4004, not through the error argument.
        Object[] refused = send(get(String.format(ApiEndpoints.DailyExerciseTargetsEndpoint.instance.getEndpointUrl(), 101, 99),
                ApiEndpoints.DailyExerciseTargetsEndpoint.instance.getRequestCode()));
        DailyExerciseTargetsResponse targets = (DailyExerciseTargetsResponse) refused[1];
        assertEquals(4004, targets.getStatusCode());
        assertNull(targets.getResult());

        // Clearing secure preferences drops the auth key, so the profile request goes out unsigned
        // and comes back through the error path.
        ConsensusApplication.getInstance().getSecurePreferences().clearAll();
        answer.set(null);
        Object[] unauthorised = send(get(ApiEndpoints.PatientProfileEndpoint.instance.getEndpointUrl(),
                ApiEndpoints.PatientProfileEndpoint.instance.getRequestCode()));
        assertNull(unauthorised[1]);
        assertNotNull(unauthorised[2]);
        assertTrue(((ErrorMessageParser) unauthorised[2]).getErrorMessage().length() > 0);
    }

    @Test
    public void aBodyThatIsNotJsonComesBackAsAnError() {
        // There is no login here. The request fetches an HTML blob, but its request code still
        // names the profile model, so the body cannot become that model and the callback gets the
        // generic error text.
        BackendServer server = TestBackend.start();
        server.putBlob("pages", "page.html", "<html>Service unavailable</html>".getBytes(StandardCharsets.UTF_8));
        Object[] reply = send(get(server.storageUrl() + "pages/page.html",
                ApiEndpoints.PatientProfileEndpoint.instance.getRequestCode()));
        assertNull(reply[1]);
        assertEquals("Something went wrong, please try again later", ((ErrorMessageParser) reply[2]).getErrorMessage());
    }
}
