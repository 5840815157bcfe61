/*
 * Covers password sign-in from the launcher. tokenLogin builds the backend key a password login is
 * answered under. signInWith reuses SiSuEmailCheckTest.checkEmail, waits for the password field,
 * types the password and submits it. The granted case relies on AppRun.signIn and checks the
 * current user id, the stored alias and the OAuth token in the supervolley preferences. The two
 * 401 cases differ only in their error code: one shows the message under the password field and
 * counts one attempt, the other opens a bottom sheet offering a new account, and neither signs
 * anyone in.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.views.designcomponents.CustomGenericBottomSheetDialogFragment;
import com.soltator.views.designcomponents.CustomTextInputFieldWithError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.database.AppDatabase;
import app.session.AppRun;
import app.session.TestBackend;
import soltator.web.app.R;

/**
 * Job L6: from the launcher, e-mail and password sign the user in (token, profile and roles
 * stored, then home); a wrong password (401) is shown under the password field and a sign-in for
 * an address the server doesn't know offers to create the account.
 */
@RunWith(RobolectricTestRunner.class)
public class SiSuEmailSignInTest {

    // The server's answer to a password sign-in with these credentials
    static String tokenLogin(String email, String password) {
        // Only the at-sign is encoded, as %40, and the password goes in unencoded; for example,
        // a@b with cork gives username=a%40b&password=cork.
        return "v/9.0.0/request-o-auth-token-login?grant_type=password&username=" + email.replace("@", "%40")
                + "&password=" + password + "&client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET";
    }

    static SiSuActivity signInWith(String email, String password) {
        SiSuActivity sisu = SiSuEmailCheckTest.checkEmail(email);
        // The password field exists only after the address check has passed.
        assertTrue(AppRun.await(() -> sisu.findViewById(R.id.sisu_sign_in_password) != null));
        AppRun.type(sisu, R.id.sisu_sign_in_password, password);
        // As on the e-mail step, the click goes to the btn_cta nested inside the sign-in button
        // layout.
        AppRun.click(sisu.findViewById(R.id.sisu_sign_in_cta), R.id.btn_cta);
        return sisu;
    }

    @Test
    public void aGrantedPasswordSignsInAndOpensHome() {
        // Called only for its side effects; the returned backend is not used.
        TestBackend.get();
        MainActivity home = AppRun.signIn(7606, "lou@l6.signin.example");

        assertFalse(home.isFinishing());
        assertEquals(7606L, CoreApplication.getCurrentUserId());
        // Both the alias and the token checked here are derived from the user id passed to signIn.
        assertEquals("User 7606", AppDatabase.getUserDao().load(7606L).getAlias());
        assertEquals("token-7606", CoreApplication.instance.getSharedPreferences("supervolley", Context.MODE_PRIVATE).getString("oauth_token", null));
    }

    @Test
    public void aWrongPasswordIsShownUnderThePasswordField() {
        // The address is seeded as known so the flow reaches the password step, and the login key
        // answers 401 with invalid_credentials.
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/is-existing-user\":{},\"" + tokenLogin("ida@l6.signin.example", "cork")
                + "\":{\"$status\":401,\"$body\":{\"error\":{\"code\":\"invalid_credentials\",\"message\":\"The password is not correct\"}}}}").getAsJsonObject());
        SiSuActivity sisu = signInWith("ida@l6.signin.example", "cork");

        TextView error = ((CustomTextInputFieldWithError) sisu.findViewById(R.id.sisu_sign_in_password)).getBinding().errorText;
        assertTrue(AppRun.await(() -> error.getVisibility() == View.VISIBLE));
        assertEquals("The password is not correct", error.getText().toString());
        // A single failed try must leave the attempt counter at exactly 1.
        assertEquals(Integer.valueOf(1), sisu.siSuViewModel.signInAttempts.getValue());
        assertFalse(sisu.isFinishing());
        // A current user id of 0 means no one is signed in.
        assertEquals(0L, CoreApplication.getCurrentUserId());
    }

    @Test
    public void anAddressTheServerDoesNotKnowOffersANewAccount() {
        // Same 401 status as the wrong-password case, but the non_existing_user code must lead to
        // the account offer instead of a field error.
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/is-existing-user\":{},\"" + tokenLogin("gus@l6.signin.example", "cork")
                + "\":{\"$status\":401,\"$body\":{\"error\":{\"code\":\"non_existing_user\",\"message\":\"No such user\"}}}}").getAsJsonObject());
        SiSuActivity sisu = signInWith("gus@l6.signin.example", "cork");

        assertTrue(AppRun.await(() -> sisu.getSupportFragmentManager().findFragmentByTag(CustomGenericBottomSheetDialogFragment.TAG) != null));
        CustomGenericBottomSheetDialogFragment offer = (CustomGenericBottomSheetDialogFragment)
                sisu.getSupportFragmentManager().findFragmentByTag(CustomGenericBottomSheetDialogFragment.TAG);
        // The offer's message must be the string resource formatted with the typed address.
        assertEquals(sisu.getString(R.string.would_you_like_an_account, "gus@l6.signin.example"), offer.requireArguments().getString("message"));
        assertEquals(0L, CoreApplication.getCurrentUserId());
        // "Create a new account" goes on to the new account's password
        View create = null;
        // The sheet's button is found by its label among the touchable views; if no label matches,
        // create stays null and the click below fails.
        for (View v : offer.requireView().getTouchables()) {
            if (v instanceof TextView && sisu.getString(R.string.create_a_new_account).contentEquals(((TextView) v).getText())) {
                create = v;
            }
        }
        create.performClick();
        assertTrue(AppRun.await(() -> sisu.findViewById(R.id.sisu_password_cta) != null));
    }
}
