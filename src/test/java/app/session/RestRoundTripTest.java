package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.soltator.backend.BackendStandIn;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.ErrorParser;
import retrofit2.Response;

/** The app's REST interface against the backend stand-in, set by the base-URL setting. */
@RunWith(RobolectricTestRunner.class)
public class RestRoundTripTest {
    @Test
    public void aWriteIsKeptAndAnUnknownPathParsesAsAnError() throws Exception {
        BackendStandIn backend = TestBackend.get();
        // Other tests of the run seed answers: this one starts from an empty server
        backend.clear();
        SoltatorGoRestInterface api = UserSession.getRestInterface();
        JsonObject settings = new JsonObject();
        settings.addProperty("name", "Ana");
        Response<UserBackend> written = api.updateUserSettings(5L, settings).execute();
        assertTrue(written.isSuccessful());
        assertEquals("Ana", backend.stored("v/9.0.0/update-user-settings").getAsJsonObject().get("name").getAsString());

        // Retrofit's execute returns an unsuccessful response for an HTTP error status rather than
        // throwing.
        Response<UserBackend> missing = api.getUser("999").execute();
        assertFalse(missing.isSuccessful());
        // The code is compared as the string "404".
        ErrorResponse error = ErrorParser.parseError(missing);
        assertEquals("404", error.getError().getCode());
    }
}
