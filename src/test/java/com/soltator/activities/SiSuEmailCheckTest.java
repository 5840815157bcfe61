/*
 * Drives the launcher's e-mail step against seeded backend answers. checkEmail, which
 * SiSuEmailSignInTest also uses, seeds the client token, follows the launcher to SiSuActivity,
 * enters an address and submits it. Each test seeds its own is-existing-user or get-is-valid-email
 * answer first and then waits for the result. That result is the sign-in fragment with the address
 * filled in, the password-creation button with the address kept in the view model, or a suggestion
 * under the field.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.soltator.backend.BackendStandIn;
import com.soltator.fragments.sisu.UserSignInFragment;
import com.soltator.views.designcomponents.CustomTextInputFieldWithError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.session.AppRun;
import app.session.TestBackend;
import soltator.web.app.R;

/**
 * Job L5: from the launcher's sign-in landing, the e-mail the server knows moves on to the
 * password sign-in, one it doesn't know (404 at is-existing-user) to password creation.
 */
@RunWith(RobolectricTestRunner.class)
public class SiSuEmailCheckTest {

    // The launcher's SiSu landing, "continue with e-mail", the address and its continue button;
    // the server grants the check its client token
    static SiSuActivity checkEmail(String email) {
        // Every caller gets the same client-token answer, seeded before the launcher starts.
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/request-o-auth-token-login\":"
                + "{\"access_token\":\"client\",\"refresh_token\":\"client\",\"expires\":4102444800}}").getAsJsonObject());
        SiSuActivity sisu = AppRun.follow(AppRun.launch(AppRun.launcher()), SiSuActivity.class);
        AppRun.click(sisu, R.id.sisu_landing_email);
        AppRun.type(sisu, R.id.sisu_email_field, email);
        // The continue button is the btn_cta nested inside the sisu_email_cta layout, so the click
        // targets that inner view.
        AppRun.click(sisu.findViewById(R.id.sisu_email_cta), R.id.btn_cta);
        return sisu;
    }

    @Test
    public void aKnownEmailLeadsToSignIn() {
        BackendStandIn backend = TestBackend.get();
        // An empty body with the default status is the known-user answer.
        backend.seed(JsonParser.parseString("{\"v/9.0.0/is-existing-user\":{}}").getAsJsonObject());
        SiSuActivity sisu = checkEmail("known@l5.signin.example");

        assertTrue(AppRun.await(() -> sisu.getSupportFragmentManager().findFragmentByTag("UserSignInFragment") != null));
        UserSignInFragment signIn = (UserSignInFragment) sisu.getSupportFragmentManager().findFragmentByTag("UserSignInFragment");
        assertEquals("known@l5.signin.example", signIn.binding.emailField.getText());
        // stored returns the request the backend received, proving the typed address was sent to
        // it.
        assertEquals("known@l5.signin.example",
                backend.stored("v/9.0.0/is-existing-user").getAsJsonObject().get("email").getAsString());
    }

    @Test
    public void anUnknownEmailLeadsToPasswordCreation() {
        BackendStandIn backend = TestBackend.get();
        // $status and $body make the backend answer 404 with this error body, the unknown-address
        // case.
        backend.seed(JsonParser.parseString("{\"v/9.0.0/is-existing-user\":{\"$status\":404,"
                + "\"$body\":{\"error\":{\"code\":\"non_existing_user\",\"message\":\"No such user\"}}}}").getAsJsonObject());
        try {
            SiSuActivity sisu = checkEmail("new@l5.signin.example");
            // The password-creation button appearing means the flow moved to creating a password.
            assertTrue(AppRun.await(() -> sisu.findViewById(R.id.sisu_password_cta) != null));
            assertNull(sisu.getSupportFragmentManager().findFragmentByTag("UserSignInFragment"));
            assertEquals("new@l5.signin.example", sisu.siSuViewModel.getValidatedUserEmail());
        } finally {
            // The stand-in is shared by the run: later sign-ins find their users again
            backend.seed(JsonParser.parseString("{\"v/9.0.0/is-existing-user\":{}}").getAsJsonObject());
        }
    }

    @Test
    public void aSuggestedAddressIsOfferedUnderTheFieldAndTakenOnTap() {
        String suggestion = "{\"suggestionModel\":{\"message\":\"Did you mean ana@gmail.com?\"}}";
        // The suggestion is seeded under both the raw and the percent-encoded query, so it matches
        // whichever form the app requests.
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/get-is-valid-email?email=ana@gmial.com\":" + suggestion
                + ",\"v/9.0.0/get-is-valid-email?email=ana%40gmial.com\":" + suggestion + "}").getAsJsonObject());
        SiSuActivity sisu = checkEmail("ana@gmial.com");

        CustomTextInputFieldWithError field = sisu.findViewById(R.id.sisu_email_field);
        TextView message = field.getBinding().errorText;
        // The validity check answers asynchronously, so the test waits for the message to become
        // visible.
        assertTrue(AppRun.await(() -> message.getVisibility() == View.VISIBLE));
        assertEquals("Did you mean ana@gmail.com?", message.getText().toString());
        Spanned text = (Spanned) message.getText();
        // Running the first clickable span in the message is how the user takes the suggestion; it
        // must replace the field text and hide the message.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(message);
        assertEquals("ana@gmail.com", field.getText());
        assertEquals(View.GONE, message.getVisibility());
        // Taking a suggestion must not move on to sign-in.
        assertNull(sisu.getSupportFragmentManager().findFragmentByTag("UserSignInFragment"));
    }
}
