/*
 * Robolectric tests of the settings' Facebook and Twitter rows. The connect tests tap a row and
 * follow the connect screen: for Facebook, only as far as the Facebook login intent; for Twitter,
 * through to the request stored by the test backend and the row's new text. The disconnect tests
 * confirm a dialog and check that the stored ids and names are gone and which toast was shown. A
 * Twitter account is set through a system property and cleared after every test.
 */
package com.soltator.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.facebook.FacebookActivity;
import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.profile.ProfileRun;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.session.AppRun;
import app.session.TestBackend;
import soltator.web.app.R;

/**
 * Jobs G7 and G8: the settings' Facebook row connects through Facebook's own login screen; the
 * Twitter row signs in the Twitter account and sends the connection (its id and token) to the
 * server, after which the row shows the account's name; a confirmed disconnect unlinks the account
 * on the server and forgets it on the device.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialDisconnectTest {

    /**
     * Clears both the account property and the active session, so no later test starts with a
     * Twitter account already signed in.
     */
    @After
    public void noTwitterAccount() {
        System.clearProperty(TwitterAuthClient.ACCOUNT_PROPERTY);
        TwitterCore.getInstance().getSessionManager().clearActiveSession();
    }

    @Test
    public void connectingFacebookFromTheSettingsReachesFacebooksLogin() {
        SettingsActivity settings = SettingsScreen.open(AppRun.signIn(7107, "facebook-7107@mail.example"));
        SettingsScreen.tap(settings, "facebook_user_id");
        ConnectToFacebookActivity connect = AppRun.follow(settings, ConnectToFacebookActivity.class);
        // The test stops at the intent for Facebook's own login activity; no login is carried out.
        Intent login = shadowOf(connect).getNextStartedActivity();
        assertEquals(FacebookActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void connectingTwitterFromTheSettingsSendsTheSignedInAccount() {
        // The property gives the account as "5501:wine_anna", and the test expects 5501 as the
        // sent external_user_id and wine_anna in the row.
        System.setProperty(TwitterAuthClient.ACCOUNT_PROPERTY, "5501:wine_anna");
        SettingsActivity settings = SettingsScreen.open(AppRun.signIn(8301, "twitter-8301@mail.example"));
        SettingsScreen.tap(settings, "twitter_user_name");
        ConnectToTwitterActivity connect = AppRun.follow(settings, ConnectToTwitterActivity.class);

        // Waiting for the connect screen to finish ensures the request has been sent before the
        // stored body is read.
        assertTrue(AppRun.await(connect::isFinishing));
        TwitterAuthToken token = (TwitterAuthToken) TwitterCore.getInstance().getSessionManager().getActiveSession().getAuthToken();
        JsonObject sent = TestBackend.get().stored("v/9.0.0/connect-to-social-network").getAsJsonObject();
        assertEquals("twitter", sent.get("network").getAsString());
        assertEquals("5501", sent.get("external_user_id").getAsString());
        // The access token is expected to be the session's token and secret joined by "|".
        assertEquals(token.token + "|" + token.secret, sent.get("access_token").getAsString());
        assertTrue(AppRun.await(() -> ProfileRun.shown(SettingsScreen.row(settings, "twitter_user_name")).contains("wine_anna")));
    }

    @Test
    public void facebookIsDisconnectedFromItsSettingsRow() {
        SettingsActivity settings = SettingsScreen.open(AppRun.signIn(7108, "facebook-7108@mail.example"));
        SharedPreferences prefs = CoreApplication.instance.getWinePreferences();
        // With a Facebook id stored, tapping the row is expected to open the disconnect dialog
        // instead of the connect screen.
        prefs.edit().putString("facebook_user_id", "fb-7108").putString("facebook_user_name", "Ana").commit();
        SettingsScreen.tap(settings, "facebook_user_id");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(CoreApplication.instance.getString(R.string.disconnect_from_facebook), shadowOf(dialog).getTitle());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Disconnecting is awaited because it finishes asynchronously; the name, the toast and the
        // row's title are checked only after the id is gone.
        assertTrue(AppRun.await(() -> !prefs.contains("facebook_user_id")));
        assertFalse(prefs.contains("facebook_user_name"));
        assertEquals(CoreApplication.instance.getString(R.string.facebook_disconnected), ShadowToast.getTextOfLatestToast());
        assertEquals(CoreApplication.instance.getString(R.string.connect_to_facebook),
                ((TextView) SettingsScreen.row(settings, "facebook_user_id").findViewById(android.R.id.title)).getText().toString());
    }

    @Test
    public void twitterIsDisconnected() {
        // The screen is built directly, with a stored userId and Twitter name, so it opens with a
        // dialog whose positive button disconnects and finishes the screen.
        TestBackend.get();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        SharedPreferences prefs = CoreApplication.instance.getWinePreferences();
        prefs.edit().putLong("userId", 5L).putString("twitter_user_name", "ana_tw").commit();
        ConnectToTwitterActivity screen = Robolectric.buildActivity(ConnectToTwitterActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRun.await(screen::isFinishing));
        assertFalse(prefs.contains("twitter_user_name"));
        assertEquals(CoreApplication.instance.getString(R.string.twitter_disconnected), ShadowToast.getTextOfLatestToast());
    }
}
