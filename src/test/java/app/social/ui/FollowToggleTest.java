/*
 * Tests following another user in two ways. The first test walks the app's screens against the
 * shared backend: the Profile tab of user 7301, that user's followers, follower 7302's profile and
 * its follow button. It then checks the stored relationship and runs the queued send by hand to
 * see the follow reach the backend. The other two tests skip the screens: bindRow stores a user
 * with its relationship and statistics rows and binds a pair of bare toggle buttons, so one tap
 * can be checked against the database and the work queue.
 */
package app.social.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.ToggleButton;

import androidx.activity.ComponentActivity;
import androidx.work.WorkManager;

import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.activities.FollowersActivity;
import com.soltator.backend.BackendStandIn;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.profile.ProfileRun;
import com.soltator.profile.UserProfileActivity;
import com.soltator.workers.SendFriendActionWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.database.AppDatabase;
import app.session.AppRun;
import app.session.QueuedWork;
import app.session.TestBackend;
import app.ui.ProfileFragment2;
import soltator.web.app.R;

/**
 * Job P5: from the Profile tab the user opens their followers (loaded from the server), one of
 * them, and follows them: the relationship changes and the follow is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowToggleTest {

    /**
     * Stores user userId with visibility all, a relationship row whose four flags are all false
     * and a statistics row. It then binds new follow and request toggles to the user as loaded
     * back from the database; index 0 of the result is the follow toggle, index 1 the request
     * toggle.
     */
    private static ToggleButton[] bindRow(ComponentActivity activity, long userId) {
        // Called only for its side effect: the base-URL setting points at the shared backend
        // before anything is bound.
        TestBackend.get();
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 5L).commit();
        User stored = new User(userId);
        stored.setVisibility(UserVisibility.all);
        AppDatabase.getUserDao().insertOrReplace(stored);
        // insertOrReplace lets the same ids be stored again when the database still holds rows
        // from an earlier run.
        AppDatabase.getDaoSession().getUserRelationshipDao().insertOrReplace(new UserRelationship(userId, false, false, false, false));
        // The third value, 10, is the count that aFollowStoresTheNewFollowerCount expects to read
        // back as 11 after one follow.
        AppDatabase.getDaoSession().getUserStatisticsDao().insertOrReplace(new UserStatistics(userId, 0, 10, 0, 0, 0));
        ToggleButton follow = new ToggleButton(activity);
        ToggleButton request = new ToggleButton(activity);
        UserViewHolder.bindFollowButtons(() -> { }, AppDatabase.getUserDao().load(userId), follow, request, activity);
        return new ToggleButton[]{follow, request};
    }

    @Test
    public void aFollowerFromTheListIsFollowedBack() throws Exception {
        BackendStandIn backend = TestBackend.get();
        // Each answer is keyed by its exact path and query. They cover 7301's vintages, user and
        // user-info, its first page of followers (offset 0, limit 50) holding only 7302, and
        // 7302's info, whose relationship has is_following_me true and is_followed_by_me false.
        backend.seed(JsonParser.parseString("{"
                + "\"v/9.0.0/get-user-vintages?user_id=7301\": [{\"id\": 7311, \"created_at\": \"2024-02-01T10:00:00Z\", \"vintage\": {\"id\": 7312, \"year\": \"2019\"}}],"
                + "\"v/9.0.0/get-user?user_id=7301\": {\"id\": 7301, \"alias\": \"Rui\","
                + " \"visibility\": \"all\", \"statistics\": {\"followers_count\": 1, \"followings_count\": 0, \"ratings_count\": 0, \"wishlist_count\": 0, \"activity_stories_count\": 0}},"
                + "\"v/9.0.0/get-user-info?user_id=7301&include_statistics=true&include_relations=true\": {\"id\": 7301, \"alias\": \"Rui\","
                + " \"visibility\": \"all\", \"statistics\": {\"followers_count\": 1, \"followings_count\": 0, \"ratings_count\": 0, \"wishlist_count\": 0, \"activity_stories_count\": 0}},"
                + "\"v/9.0.0/get-followers?user_id=7301&offset=0&limit=50&basic=true\": [{\"id\": 7302, \"alias\": \"Lena Follower\"}],"
                + "\"v/9.0.0/get-user-info?user_id=7302&include_statistics=true&include_relations=true\": {\"id\": 7302, \"alias\": \"Lena Follower\","
                + " \"visibility\": \"all\", \"statistics\": {\"followers_count\": 4, \"followings_count\": 2, \"ratings_count\": 9, \"wishlist_count\": 1, \"activity_stories_count\": 0}, \"relationship\": {\"is_followed_by_me\": false,"
                + " \"is_following_me\": true, \"follow_requested\": false, \"ignored_my_follow_request\": false}}}").getAsJsonObject());
        ProfileFragment2 profile = ProfileRun.openProfileTab(7301L, ",\"statistics\": {\"followers_count\": 1, \"followings_count\": 0, \"ratings_count\": 0, \"wishlist_count\": 0, \"activity_stories_count\": 0}");
        // The profile has the server's answer about the user (its visibility opens the followers)
        assertTrue(AppRun.await(() -> ProfileRun.shown(profile.cardList).contains("Rui")));
        assertTrue(ProfileRun.clickFollowers(profile.cardList));

        FollowersActivity followers = AppRun.follow(profile.getActivity(), FollowersActivity.class);
        assertTrue(AppRun.await(() -> ProfileRun.shown(followers.listView).contains("Lena Follower")));
        assertTrue(ProfileRun.clickRow(followers.listView, "Lena Follower"));
        UserProfileActivity lena = AppRun.follow(followers, UserProfileActivity.class);
        ProfileFragment2 lenaProfile = (ProfileFragment2) lena.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The await repeats the click until it reports true, because the card list fills only
        // after 7302's user-info answer arrives.
        assertTrue(AppRun.await(() -> ProfileRun.click(lenaProfile.cardList, R.id.follow_status)));

        // The relationship is already stored as followed, before anything has been sent.
        assertTrue(AppDatabase.getDaoSession().getUserRelationshipDao().load(7302L).getIs_followed_by_me());
        // The worker runs by hand and synchronously, under a unique name made of the worker's name
        // and the user id, so the follow request reaches the backend before the check below.
        new SendFriendActionWorker(CoreApplication.instance, QueuedWork.params("SendFriendActionWorker7302")).doWork();
        // stored gives what the backend received at the follow-user path; its user_id must be the
        // followed user's.
        assertEquals("7302", backend.stored("v/9.0.0/follow-user").getAsJsonObject().get("user_id").getAsString());
    }

    /** A follow stores the user's follower count one up. */
    @Test
    public void aFollowStoresTheNewFollowerCount() {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        bindRow(activity, 8203L)[0].performClick();

        // Without detachAll the DAO could return its cached entity instead of reading the row the
        // click wrote.
        AppDatabase.getDaoSession().getUserStatisticsDao().detachAll();
        assertEquals(11, (int) AppDatabase.getDaoSession().getUserStatisticsDao().load(8203L).getFollowers_count());
    }

    /** Offline, the tap is undone and nothing is queued. */
    @Test
    public void offlineTheToggleFlipsBack() throws Exception {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        ToggleButton follow = bindRow(activity, 8202L)[0];
        // From here on there is no active network; the rows above were stored before it went away.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        follow.performClick();

        assertFalse(follow.isChecked());
        assertFalse(AppDatabase.getDaoSession().getUserRelationshipDao().load(8202L).getIs_followed_by_me());
        // Nothing is queued under the unique name that a send for user 8202 would use.
        assertTrue(WorkManager.getInstance(CoreApplication.instance).getWorkInfosForUniqueWork("SendFriendActionWorker8202").get().isEmpty());
    }
}
