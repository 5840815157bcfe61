/*
 * Signs in user 7301 with an address in it, stores the wine style 7311 for that country, and walks
 * from the Profile tab through the onboarding tip to the preference screen and its style search.
 * Picking the found style and tapping dislike must close the signal screen and leave a local
 * UNINTERESTED style preference for the user. Running the queued send worker by hand then posts
 * that preference to the seeded create-wine-preference endpoint, whose answer carries server id
 * 7312.
 */
package com.soltator.marketsection.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.work.ListenableWorker;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.activities.MainActivity;
import com.soltator.activities.ProfileOnboardingActivity;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.UserWinePreference;
import com.soltator.databasemanager.vivinomodels.UserWinePreferenceDao;
import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.workers.SendWinePreferenceWorker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.database.AppDatabase;
import app.session.AppRun;
import app.session.QueuedWork;
import app.session.TestBackend;
import soltator.web.app.R;

/**
 * Job X3: from the profile's "set your preferences" step, the taste preferences' search finds a
 * wine style by its name; disliking it stores the preference at once and the queued work sends it.
 */
@RunWith(RobolectricTestRunner.class)
public class TastePreferenceTest {

    @After
    public void deliverPendingEvents() throws InterruptedException {
        // Main-thread events that background work posted must be delivered before the next test
        // resets the looper: a dropped one leaves the shared event bus delivering none afterwards.
        Thread.sleep(300);
        AppRun.idle();
    }

    /**
     * Returns the first view under root whose text contains the given text, ignoring case, as
     * findViewsWithText matches it, or null when none does; visibility is not checked.
     */
    private static View shown(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    @Test
    public void aDislikedStyleIsStoredAndSent() throws Exception {
        // The server's answer to the send lists the disliked style 7311 with id 7312; the count at
        // the end checks that this id reaches the database exactly once.
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/create-wine-preference?user_id=7301\": {\"interested\": [],"
                + " \"uninterested\": [{\"id\": 7312, \"objectId\": 7311, \"objectTypeId\": \"STYLE\", \"typeOf\": \"DECLARED\"}],"
                + " \"wineTypes\": []}}").getAsJsonObject());
        // The extra fields give zero statistics and an address in country it, the same code as the
        // Country row and the style stored below.
        MainActivity home = AppRun.signIn(7301, "ada@x3.search.example", ",\"statistics\":{\"activity_stories_count\":0,"
                + "\"followers_count\":0,\"ratings_count\":0,\"followings_count\":0,\"wishlist_count\":0},\"address\":{\"country\":\"it\"}");
        Country italy = new Country();
        italy.setCode("it");
        italy.setName("Italy");
        AppDatabase.getCountryDao().insertOrReplace(italy);
        WineStyle style = new WineStyle(7311L);
        style.setName("Tuscan X3 Red");
        style.setCountry("it");
        AppDatabase.getWineStyleDao().insertOrReplace(style);

        // The profile's checklist: its "set your preferences" step and that step's button
        AppRun.click(home, R.id.my_profile_tab);
        // The tap waits until the checklist's progress bar is both present and shown.
        assertTrue(AppRun.await(() -> home.findViewById(R.id.profile_onboarding_progress_bar_background) != null
                && home.findViewById(R.id.profile_onboarding_progress_bar_background).isShown()));
        AppRun.click(home, R.id.profile_onboarding_progress_bar_background);
        assertTrue(AppRun.await(() -> shown(home.getWindow().getDecorView(), home.getString(R.string.profile_onboarding_set_pref)) != null));
        shown(home.getWindow().getDecorView(), home.getString(R.string.profile_onboarding_set_pref)).performClick();
        ProfileOnboardingActivity tips = AppRun.follow(home, ProfileOnboardingActivity.class);
        // The tip's title text is matched, and its parent is the tip view that holds the action
        // button.
        View tip = (View) shown(tips.getWindow().getDecorView(), tips.getString(R.string.profile_onboarding_tip_set_pref)).getParent();
        assertTrue(AppRun.await(() -> tip.findViewById(R.id.onboarding_tip_action).isShown()));
        tip.findViewById(R.id.onboarding_tip_action).performClick();
        UserPreferenceActivity preferences = AppRun.follow(tips, UserPreferenceActivity.class);

        // Add: the search lists the style typed, and a tap on it asks for the signal
        AppRun.click(preferences, R.id.fab_add);
        UserPreferenceStyleSearchActivity search = AppRun.follow(preferences, UserPreferenceStyleSearchActivity.class);
        AppRun.type(search, R.id.taste_profile_search, "Tuscan X3");
        // The typed style's row is awaited before it is read.
        assertTrue(AppRun.await(() -> shown(search.recyclerView, "Tuscan X3 Red") != null));
        View row = shown(search.recyclerView, "Tuscan X3 Red");
        // The matched view is the style's text, so the loop climbs its parents to the first one
        // with a click listener, which takes the tap.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        TasteProfileSearchUserWinePreferenceActivity signal = AppRun.follow(search, TasteProfileSearchUserWinePreferenceActivity.class);
        AppRun.click(signal, R.id.dislike_button);
        assertTrue(signal.isFinishing());

        List<UserWinePreference> declared = AppDatabase.getUserWinePreferenceDao().queryBuilder()
                .where(UserWinePreferenceDao.Properties.ObjectId.eq(7311L), UserWinePreferenceDao.Properties.UserId.eq(7301L)).list();
        // Takes the last of the rows matching user 7301 and style 7311, so an earlier matching row
        // does not decide the assertions.
        UserWinePreference stored = declared.get(declared.size() - 1);
        assertEquals(WinePreferenceGroup.UNINTERESTED, stored.getWinePreferenceGroup());
        assertEquals(ObjectTypeId.STYLE, stored.getObjectTypeId());

        // The queued work sends it as WorkManager runs it
        String queue = SendWinePreferenceWorker.buildQueueName(ObjectTypeId.STYLE, 7311L, WinePreferenceGroup.UNINTERESTED);
        // The worker is built and run directly, so the test does not depend on WorkManager's
        // scheduling.
        assertEquals(ListenableWorker.Result.success(),
                new SendWinePreferenceWorker(CoreApplication.instance, QueuedWork.params(queue)).doWork());
        // Reads what the backend recorded for the endpoint and checks that the first uninterested
        // entry names style 7311.
        JsonObject sent = TestBackend.get().stored("v/9.0.0/create-wine-preference").getAsJsonObject()
                .getAsJsonArray("uninterested").get(0).getAsJsonObject();
        assertEquals(7311L, sent.get("object_id").getAsLong());
        assertEquals(1, AppDatabase.getUserWinePreferenceDao().queryBuilder()
                .where(UserWinePreferenceDao.Properties.Id.eq(7312L)).count());
    }
}
