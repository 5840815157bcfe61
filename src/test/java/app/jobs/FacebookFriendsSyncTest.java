package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.activities.FacebookFriendsActivity;
import com.soltator.activities.FindFriendsActivity;
import com.soltator.activities.MainActivity;
import com.soltator.backend.BackendStandIn;
import com.soltator.profile.ProfileRun;
import com.soltator.workers.SendFriendActionWorker;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Date;

import app.session.AppRun;
import app.session.QueuedWork;
import app.session.TestBackend;
import soltator.web.app.R;

/**
 * Job P3: Find friends' "Connect to Facebook" opens the Facebook friends screen. Facebook's own
 * login screen and Graph calls can't run here, so once the screen has asked Facebook, the test
 * hands it Facebook's answer (the user's profile); then the user's friends on the app are listed
 * and, on a first visit with five or fewer, the public ones are followed.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookFriendsSyncTest {

    @Test
    public void facebookFriendsOnTheAppAreListedAndFollowed() throws Exception {
        BackendStandIn backend = TestBackend.get();
        backend.seed(JsonParser.parseString("{\"v/9.0.0/get-social-friends?network=facebook&external_user_id=fb-7701&access_token=fb-token-7701\": ["
                + "{\"id\": 7702, \"alias\": \"Bea Friend\", \"visibility\": \"all\", \"relationship\": {\"is_followed_by_me\": false}}]}").getAsJsonObject());
        MainActivity home = AppRun.signIn(7701L, "p7701@example.com");
        // The user connected Facebook (settings), which keeps their Facebook id and token
        CoreApplication.instance.getWinePreferences().edit().putString("facebook_user_id", "fb-7701").commit();
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token-7701", FacebookSdk.getApplicationId(), "fb-7701", Collections.singleton("user_friends"),
                null, null, null, new Date(System.currentTimeMillis() + 3_600_000L), new Date(), null));
        AppRun.click(home, R.id.feed_tab);
        AppRun.click(home, R.id.fab_add_friends);
        FindFriendsActivity findFriends = AppRun.follow(home, FindFriendsActivity.class);
        assertTrue(ProfileRun.click(findFriends.findViewById(R.id.recycler_view), findFriends.getString(R.string.connect_to_facebook)));

        FacebookFriendsActivity facebookFriends = AppRun.follow(findFriends, FacebookFriendsActivity.class);
        facebookFriends.onFacebookProfileResult(new JSONObject("{\"id\": \"fb-7701\", \"first_name\": \"Pia\"}"), true);
        assertTrue(AppRun.await(() -> ProfileRun.shown(facebookFriends.friendsList).contains("Bea Friend")));

        new SendFriendActionWorker(CoreApplication.instance, QueuedWork.params("SendFriendActionWorker7702")).doWork();
        assertEquals("7702", backend.stored("v/9.0.0/follow-user").getAsJsonObject().get("user_id").getAsString());
    }
}
