package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonParser;
import com.soltator.backend.BackendStandIn;
import com.soltator.fragments.sisu.EnterEmailFragment;
import com.soltator.fragments.sisu.UserSignInFragment;
import com.soltator.views.designcomponents.CustomTextInputFieldWithError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.session.TestBackend;
import soltator.web.app.R;

/** Job L5: an e-mail the server knows moves sign-in/sign-up on to the password sign-in step. */
@RunWith(RobolectricTestRunner.class)
public class SiSuEmailCheckTest {

    @Test
    public void aKnownEmailLeadsToSignIn() throws InterruptedException {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        BackendStandIn backend = TestBackend.get();
        backend.seed(JsonParser.parseString("{\"v/9.0.0/request-o-auth-token-login\":"
                + "{\"access_token\":\"a1\",\"refresh_token\":\"r1\",\"expires\":4102444800}}").getAsJsonObject());
        SiSuActivity screen = Robolectric.buildActivity(SiSuActivity.class).setup().get();

        screen.findViewById(R.id.sisu_landing_email).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EnterEmailFragment emailStep = (EnterEmailFragment) screen.getSupportFragmentManager().findFragmentByTag("EnterEmailFragment");
        ((CustomTextInputFieldWithError) emailStep.binding.inputField).setText("known@l5.example");
        emailStep.requireView().findViewById(R.id.btn_cta).performClick();

        // The check runs off the main thread and posts the next step.
        for (int i = 0; i < 250 && screen.getSupportFragmentManager().findFragmentByTag("UserSignInFragment") == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        UserSignInFragment signIn = (UserSignInFragment) screen.getSupportFragmentManager().findFragmentByTag("UserSignInFragment");
        assertNotNull(signIn);
        assertEquals("known@l5.example", signIn.binding.emailField.getText());
        assertEquals("known@l5.example",
                backend.stored("v/9.0.0/is-existing-user").getAsJsonObject().get("email").getAsString());
    }

    @Test
    public void aSuggestedAddressIsOfferedUnderTheFieldAndTakenOnTap() throws InterruptedException {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        String suggestion = "{\"suggestionModel\":{\"message\":\"Did you mean ana@gmail.com?\"}}";
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/get-is-valid-email?email=ana@gmial.com\":" + suggestion
                + ",\"v/9.0.0/get-is-valid-email?email=ana%40gmial.com\":" + suggestion + "}").getAsJsonObject());
        SiSuActivity screen = Robolectric.buildActivity(SiSuActivity.class).setup().get();
        screen.findViewById(R.id.sisu_landing_email).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EnterEmailFragment emailStep = (EnterEmailFragment) screen.getSupportFragmentManager().findFragmentByTag("EnterEmailFragment");
        CustomTextInputFieldWithError field = (CustomTextInputFieldWithError) emailStep.binding.inputField;
        field.setText("ana@gmial.com");
        emailStep.requireView().findViewById(R.id.btn_cta).performClick();

        TextView message = field.getBinding().errorText;
        for (int i = 0; i < 250 && message.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Did you mean ana@gmail.com?", message.getText().toString());
        Spanned text = (Spanned) message.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(message);
        assertEquals("ana@gmail.com", field.getText());
        assertEquals(View.GONE, message.getVisibility());
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("UserSignInFragment"));
    }
}
