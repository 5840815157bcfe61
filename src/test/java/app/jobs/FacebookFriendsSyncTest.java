package app.jobs;

import static org.junit.Assert.assertEquals;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Date;

import app.session.TestBackend;

/** Job P3: the Facebook friends on the app whom the user doesn't follow yet are kept for "follow all". */
@RunWith(RobolectricTestRunner.class)
public class FacebookFriendsSyncTest {

    @Test
    public void unfollowedFacebookFriendsAreKept() throws Throwable {
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/get-social-friends\": ["
                + "{\"id\": 9801, \"alias\": \"Followed\", \"relationship\": {\"is_followed_by_me\": true}},"
                + "{\"id\": 9802, \"alias\": \"Not yet\", \"relationship\": {\"is_followed_by_me\": false}}]}").getAsJsonObject());
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 5L).commit();
        FacebookSdk.setApplicationId("1234567890");
        FacebookSdk.setClientToken("test-client-token");
        FacebookSdk.sdkInitialize(CoreApplication.instance);
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token", "1234567890", "fb-user-1", Collections.singleton("user_friends"),
                null, null, null, new Date(System.currentTimeMillis() + 3_600_000L), new Date(), null));

        new FacebookFriendsSyncJob().onRun();

        assertEquals(Collections.singleton("9802"), CoreApplication.instance.getWinePreferences().getStringSet("pref_non_followed_friends", null));
    }
}
