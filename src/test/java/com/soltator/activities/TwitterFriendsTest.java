package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.session.TestBackend;
import soltator.web.app.R;

/** Job P4: with a Twitter session, the user's Twitter friends on the app are listed; without one, sign-in is asked and its failure closes the screen. */
@RunWith(RobolectricTestRunner.class)
public class TwitterFriendsTest {

    @After
    public void signOutOfTwitter() {
        TwitterCore.getInstance().getSessionManager().clearActiveSession();
    }

    @Test
    public void twitterFriendsOnTheAppAreListed() throws Exception {
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/get-social-friends?network=twitter&external_user_id=4242&access_token=tw-token%7Ctw-secret\": ["
                + "{\"id\": 9901, \"alias\": \"Ana T\", \"visibility\": \"authorized\"}, {\"id\": 9902, \"alias\": \"Bruno T\", \"visibility\": \"authorized\"}]}").getAsJsonObject());
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 5L).commit();
        // The user signed in with Twitter earlier
        TwitterCore.getInstance().getSessionManager().setActiveSession(new TwitterSession(new TwitterAuthToken("tw-token", "tw-secret"), 4242L, "anat"));

        TwitterFriendsActivity screen = Robolectric.buildActivity(TwitterFriendsActivity.class).setup().get();
        for (long end = System.currentTimeMillis() + 10_000; screen.viewFlipper.getDisplayedChild() != 1 && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, screen.viewFlipper.getDisplayedChild());
        assertEquals(screen.getString(R.string.you_have_x_friends_on_twitter_using_soltator, 2), screen.titleView.getText().toString());
    }

    @Test
    public void withoutASessionTheFailedSignInClosesTheScreen() {
        TestBackend.get();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 5L).commit();
        TwitterFriendsActivity screen = Robolectric.buildActivity(TwitterFriendsActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());
    }
}
