/*
 * Checks the two translation steps between raw HTTP answers and the app. ResponseMapper.parse
 * picks a model class by request code and fills it from a JSON body. ErrorMessageParser turns a
 * Volley error into the text a screen shows. Both run without a network, from literal bodies and
 * hand-built NetworkResponse objects.
 */
package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.android.volley.ClientError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.lanlero.models.APILoginResponse;
import com.lanlero.models.CommonAPIResponse;
import com.lanlero.models.patientdetails.PatientDetailsResponse;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResponseMapperTest {

    private final ResponseMapper mapper = new ResponseMapper();

    @Test
    public void loginAndProfileAnswersMapOntoTheirModelsByRequestCode() {
        // Request code 1001 maps to the login model; keys such as ".expires" and "expires_in" land
        // in the fields expires and expiresIn.
        APILoginResponse login = (APILoginResponse) mapper.parse(1001,
                "{\"access_token\":\"abc\",\"UserID\":\"5001\",\".expires\":\"later\",\"expires_in\":3600}");
        assertEquals("abc", login.accessToken);
        assertEquals("later", login.expires);
        assertEquals(Integer.valueOf(3600), login.expiresIn);

        PatientDetailsResponse profile = (PatientDetailsResponse) mapper.parse(1002,
                "{\"StatusCode\":2000,\"Success\":true,\"Message\":\"ok\",\"Result\":{\"PatientID\":101,\"FirstName\":\"Alex\"}}");
        assertEquals(Integer.valueOf(101), profile.getResult().getPatientID());
        assertEquals("Alex", profile.getResult().getFirstName());

        // Code 0 still yields a CommonAPIResponse carrying the refusal status, while an unknown
        // code such as 9999 yields null rather than a model.
        CommonAPIResponse refused = (CommonAPIResponse) mapper.parse(0,
                "{\"StatusCode\":4004,\"Success\":false,\"Message\":\"Patient not found.\"}");
        assertEquals(Integer.valueOf(4004), refused.getStatusCode());
        assertNull(mapper.parse(9999, "{}"));
    }

    @Test
    public void httpErrorsBecomeTheMessagesTheScreensShow() {
        byte[] refusal = "{\"error\":\"invalid_grant\",\"error_description\":\"The user name or password is incorrect.\"}"
                .getBytes(StandardCharsets.UTF_8);
        // A 400 body in the OAuth error shape gives its error_description, while a non-JSON 503
        // body is passed through as the message itself.
        assertEquals("The user name or password is incorrect.",
                new ErrorMessageParser(new ServerError(new NetworkResponse(400, refusal, false, 0, null))).getErrorMessage());
        assertEquals("Server down", new ErrorMessageParser(new ServerError(new NetworkResponse(503,
                "Server down".getBytes(StandardCharsets.UTF_8), false, 0, null))).getErrorMessage());
        // Errors without a response map to fixed texts chosen by their type: timeout, no
        // connection, and a bare ServerError that falls back to the generic message.
        assertEquals("Request time out, please try again later", new ErrorMessageParser(new TimeoutError()).getErrorMessage());
        assertEquals("Please make sure you are connected to the Internet and try again.",
                new ErrorMessageParser(new NoConnectionError()).getErrorMessage());
        assertEquals("Something went wrong, please try again later",
                new ErrorMessageParser(new ServerError()).getErrorMessage());
        // A 404 ClientError gives the fixed bad-request text even though its body carries a
        // Message field.
        assertEquals("Bad request, please try again later", new ErrorMessageParser(new ClientError(new NetworkResponse(404,
                "{\"Message\":\"Not found\"}".getBytes(StandardCharsets.UTF_8), false, 0, null))).getErrorMessage());
    }
}
