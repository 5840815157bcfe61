package com.soltator.activities;

import static org.junit.Assert.assertTrue;

import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonParser;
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
import org.robolectric.shadows.ShadowLooper;

import app.session.AppRun;
import app.session.TestBackend;
import soltator.web.app.R;

/**
 * Job P4: in Find friends, "Connect to Twitter" signs in the Twitter account, connects it and lists
 * the user's Twitter friends on the app, as the server answers for that account; without a Twitter
 * session the Twitter friends screen asks for sign-in and its failure closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TwitterFriendsTest {

    @After
    public void signOutOfTwitter() {
        System.clearProperty(TwitterAuthClient.ACCOUNT_PROPERTY);
        TwitterCore.getInstance().getSessionManager().clearActiveSession();
    }

    @Test
    public void findFriendsListsTheTwitterFriendsOnTheApp() {
        System.setProperty(TwitterAuthClient.ACCOUNT_PROPERTY, "4242:anat");
        MainActivity home = AppRun.signIn(7611L, "p7611@example.com");
        AppRun.click(home, R.id.feed_tab);
        AppRun.click(home, R.id.fab_add_friends);
        FindFriendsActivity findFriends = AppRun.follow(home, FindFriendsActivity.class);
        RecyclerView list = findFriends.findViewById(R.id.recycler_view);
        String connect = findFriends.getString(R.string.connect_to_twitter);
        assertTrue(AppRun.await(() -> ProfileRun.find(list, view -> view instanceof Button && connect.contentEquals(((Button) view).getText())) != null));

        // Tapped with the main thread held, so that the server knows the friends of the new token
        // before its answers arrive
        ProfileRun.find(list, view -> view instanceof Button && connect.contentEquals(((Button) view).getText())).performClick();
        TwitterAuthToken token = (TwitterAuthToken) TwitterCore.getInstance().getSessionManager().getActiveSession().getAuthToken();
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/get-social-friends?network=twitter&external_user_id=4242&access_token=" + token.token + "%7C" + token.secret + "\": ["
                + "{\"id\": 9901, \"alias\": \"Ana T\", \"visibility\": \"authorized\"}, {\"id\": 9902, \"alias\": \"Bruno T\", \"visibility\": \"authorized\"}]}").getAsJsonObject());
        assertTrue(AppRun.await(() -> ProfileRun.shown(list).contains("Ana T") && ProfileRun.shown(list).contains("Bruno T")));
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
