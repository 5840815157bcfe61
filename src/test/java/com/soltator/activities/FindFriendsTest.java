package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.fragments.ProfileOnboardingFragment;
import com.soltator.fragments.ProfileOnboardingPagerFragment;
import com.soltator.profile.ProfileRun;
import com.soltator.profile.UserProfileActivity;
import com.soltator.workers.SendFriendActionWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.database.AppDatabase;
import app.session.AppRun;
import app.session.QueuedWork;
import app.session.TestBackend;
import app.ui.ProfileFragment2;
import soltator.web.app.R;

/**
 * Job P2: the feed tab's add-friends button opens Find friends, which lists the featured users and
 * the top users of the user's country, each a user row: its toggle follows the user, a tap on it
 * opens their profile; a name typed in the search field lists the users the server finds for it in
 * place of the suggestions.
 */
@RunWith(RobolectricTestRunner.class)
public class FindFriendsTest {

    // The featured and top users, and the two users the server's user search finds for "@fel"
    private static void seedUsers() {
        TestBackend.get().seed(JsonParser.parseString("{"
                + "\"v/9.0.0/ws/users/search?search=@fel\": [{\"id\": 7661, \"alias\": \"Felix Fischer\"}, {\"id\": 7662, \"alias\": \"Felicia Fox\"}],"
                + "\"v/9.0.0/get-featured-users?page=0&limit=10\": [{\"id\": 7651, \"alias\": \"Featured Fernanda\", \"visibility\": \"all\","
                + " \"relationship\": {\"is_followed_by_me\": false, \"is_following_me\": false, \"follow_requested\": false, \"ignored_my_follow_request\": false}}],"
                + "\"v/9.0.0/get-user-info?user_id=7651&include_statistics=true&include_relations=true\": {\"id\": 7651, \"alias\": \"Featured Fernanda\", \"visibility\": \"all\"},"
                + "\"v/9.0.0/top-users?country_code=&offset=0&limit=10\": {\"rankings\": [{\"user\": {\"id\": 7653, \"alias\": \"Top Tomas\"}}]}}")
                .getAsJsonObject());
    }

    private static FindFriendsActivity openFindFriends() {
        seedUsers();
        MainActivity home = AppRun.signIn(7601L, "p7601@example.com");
        AppRun.click(home, R.id.feed_tab);
        AppRun.click(home, R.id.fab_add_friends);
        return AppRun.follow(home, FindFriendsActivity.class);
    }

    @Test
    public void aFeaturedUserIsFollowedFromTheirRowAndOpened() {
        FindFriendsActivity findFriends = openFindFriends();
        RecyclerView list = findFriends.findViewById(R.id.recycler_view);
        assertTrue(AppRun.await(() -> ProfileRun.shown(list).contains("Featured Fernanda") && ProfileRun.shown(list).contains("Top Tomas")));

        // The follow toggle of Fernanda's row
        assertTrue(ProfileRun.click(list, view -> view.getId() == R.id.follow
                && "Featured Fernanda".contentEquals(((TextView) ((View) view.getParent()).findViewById(R.id.alias)).getText())));
        assertTrue(AppDatabase.getDaoSession().getUserRelationshipDao().load(7651L).getIs_followed_by_me());
        assertTrue(ProfileRun.shown(list).contains("Featured Fernanda\nFollowing\n"));

        assertTrue(ProfileRun.clickRowOf(list, "Featured Fernanda"));
        UserProfileActivity fernanda = AppRun.follow(findFriends, UserProfileActivity.class);
        ProfileFragment2 profile = (ProfileFragment2) fernanda.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(AppRun.await(() -> profile.cardList != null && ProfileRun.shown(profile.cardList).contains("Featured Fernanda")));
    }

    /**
     * A user who connected Facebook before finds the networks' pills in place of the connect prompt;
     * a name typed and cleared brings back the suggestions and the connect prompt, which shows its
     * buttons, not the loading row's spinner.
     */
    @Test
    public void aClearedSearchShowsTheConnectPrompt() {
        CoreApplication.instance.getWinePreferences().edit().putString("facebook_user_name", "Anna").commit();
        FindFriendsActivity findFriends = openFindFriends();
        RecyclerView list = findFriends.findViewById(R.id.recycler_view);
        assertTrue(AppRun.await(() -> ProfileRun.shown(list).contains("Top Tomas")));
        AppRun.type(findFriends, R.id.search_field, "fel");
        assertTrue(AppRun.await(() -> ProfileRun.shown(list).contains("Felix Fischer\n")));
        AppRun.type(findFriends, R.id.search_field, "");
        assertTrue(AppRun.await(() -> ProfileRun.shown(list).contains("Top Tomas")
                && ProfileRun.shown(list).contains(findFriends.getString(R.string.connect_to_facebook))));
    }

    /**
     * The Profile tab of a user who rates wines but follows nobody offers "Follow a friend" in its
     * level-up checklist; the step's tip opens Find friends, whose search field asks the server's
     * user search (its web socket) and lists whom it finds, whose Request sends the follow; cleared, it
     * shows the suggestions again.
     */
    @Test
    public void aNameTypedInFindFriendsFromTheProfileListsTheUsersTheServerFinds() throws Exception {
        seedUsers();
        MainActivity home = AppRun.signIn(7602L, "p7602@example.com", ",\"statistics\":{\"activity_stories_count\":0,"
                + "\"followers_count\":0,\"ratings_count\":4,\"followings_count\":0,\"wishlist_count\":0}");
        // Nobody followed on this device (the run's earlier tests follow users), so the step is still open
        AppDatabase.getDaoSession().getUserRelationshipDao().deleteAll();
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(3).select();
        assertTrue(AppRun.await(() -> home.findViewById(R.id.profile_onboarding_progress_bar_background) != null
                && home.findViewById(R.id.profile_onboarding_progress_bar_background).isShown()));
        AppRun.click(home, R.id.profile_onboarding_progress_bar_background);
        ProfileOnboardingFragment[] checklist = new ProfileOnboardingFragment[1];
        assertTrue(AppRun.await(() -> (checklist[0] = OnboardingTipsPagerTest.find(home, ProfileOnboardingFragment.class)) != null
                && checklist[0].itemList.getItemCount() > 1));
        assertTrue(ProfileRun.clickRowOf((RecyclerView) ((ViewGroup) checklist[0].rootView).getChildAt(2), "Follow a friend"));
        ProfileOnboardingActivity tips = AppRun.follow(home, ProfileOnboardingActivity.class);
        ProfileOnboardingPagerFragment tip = OnboardingTipsPagerTest.find(tips, ProfileOnboardingPagerFragment.class);
        assertTrue(AppRun.await(() -> tip.contentView.getVisibility() == View.VISIBLE));
        tip.contentView.performClick();

        FindFriendsActivity findFriends = AppRun.follow(tips, FindFriendsActivity.class);
        RecyclerView list = findFriends.findViewById(R.id.recycler_view);
        assertTrue(AppRun.await(() -> ProfileRun.shown(list).contains("Featured Fernanda")));
        AppRun.type(findFriends, R.id.search_field, "fel");
        assertTrue(AppRun.await(() -> list.getChildCount() == 2 && ProfileRun.shown(list).contains("Felix Fischer\n")
                && ProfileRun.shown(list).contains("Felicia Fox\n") && !ProfileRun.shown(list).contains("Featured Fernanda")
                && !ProfileRun.shown(list).contains("Top Tomas")));
        // Felix's Request sends the follow (a request, for a private user) to the server
        assertTrue(ProfileRun.click(list, view -> view.getId() == R.id.follow_request
                && "Felix Fischer".contentEquals(((TextView) ((View) view.getParent()).findViewById(R.id.alias)).getText())));
        new SendFriendActionWorker(CoreApplication.instance, QueuedWork.params("SendFriendActionWorker7661")).doWork();
        assertEquals("7661", TestBackend.get().stored("v/9.0.0/follow-user").getAsJsonObject().get("user_id").getAsString());
        AppRun.type(findFriends, R.id.search_field, "zoltan");
        assertTrue(AppRun.await(() -> ProfileRun.shown(list).contains(findFriends.getString(R.string.frag_no_users_found))
                && !ProfileRun.shown(list).contains("Felix Fischer")));
        AppRun.type(findFriends, R.id.search_field, "");
        assertTrue(AppRun.await(() -> ProfileRun.shown(list).contains("Featured Fernanda") && ProfileRun.shown(list).contains("Top Tomas")
                && !ProfileRun.shown(list).contains("Felix Fischer")));
    }
}
