/*
 * Seeds a user whose preference profile likes style 7811, which the user has rated three times and
 * which the catalogue names. The first test opens club 78's signup link, goes through the preview
 * to the FAQ's taste profile topic and taps the liked style row. It then waits until the resumed
 * Tried page lists the style by name and count. The second test builds the preference screen
 * directly, taps two section chips and reads the tracked tab from the newest switch event.
 */
package com.soltator.marketsection.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.marketsection.fragments.TriedFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import app.faq.FaqTopic;
import app.session.AppRun;
import app.session.TestBackend;
import app.tracking.TrackingEventAdapter;
import soltator.web.app.R;

/**
 * Job M9: the taste preferences, opened from the liked style on the club FAQ's taste profile
 * page, list on their Tried tab the style the user rated (synced from the server) by its name in
 * the style catalogue.
 */
@RunWith(RobolectricTestRunner.class)
public class UserPreferencesTest {

    // Whether a shown view under view has this text
    private static boolean shows(View view, String text) {
        // An exact match counts only when the view is shown; a hidden match gives false for this
        // branch and the caller goes on with its siblings.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isShown();
        }
        // Views that are not groups skip the loop; a group returns true at the first child subtree
        // that shows the text.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @After
    public void leaveTheCatalogueUnanswered() {
        // Other tests keep the styles they store: the server's style catalogue is unanswered again
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/get-wine-styles-no-stream\": {\"$status\": 404, \"$body\": {}}}").getAsJsonObject());
    }

    @Test
    public void theTriedStyleIsListedByName() {
        TestBackend.get().seed(JsonParser.parseString("{"
                + "\"v/9.0.0/get-wine-preference-profile?user_id=7801\": {\"interested\": [{\"id\": 7821, \"objectId\": 7811, \"objectTypeId\": \"STYLE\"}],"
                + " \"uninterested\": [], \"wineTypes\": []},"
                + "\"v/9.0.0/get-user-styles?user_id=7801&ratings_count=0\": [{\"style_id\": 7811, \"ratings_count\": 3, \"ratings_average\": 4.2}],"
                + "\"v/9.0.0/get-wine-styles-no-stream\": [{\"id\": 7811, \"name\": \"Douro Red\"}],"
                + "\"v/9.0.0/get-wine-clubs\": [{\"id\": 78, \"options\": [{\"position\": 0, \"bottleCount\": 6}]}],"
                + "\"v/9.0.0/get-ixda-tix-user-subscriptions\": []}").getAsJsonObject());
        AppRun.signIn(7801L, "m9@mail.example", ",\"address\": {\"country\": \"pt\"}");
        // Launches the app on a web link to the signup of club 78, the club seeded with a
        // six-bottle option.
        IxdaTixMainActivity landing = (IxdaTixMainActivity) AppRun.launch(AppRun.link("https://www.wineapp.example/wine_club/78/signup"));
        AppRun.click(landing, R.id.join_the_club);
        IxdaTixFAQActivity faq = IxdaTixFaqTest.openTopic(AppRun.follow(landing, IxdaTixPreviewActivity.class), FaqTopic.TASTE_PROFILE);
        // The liked list's style row
        RecyclerView section = faq.findViewById(R.id.recycler_view);
        // The FAQ list's first child holds a nested list, and the wait lasts until that inner list
        // has a row to tap.
        assertTrue(AppRun.await(() -> section.getChildCount() > 0
                && ((RecyclerView) ((ViewGroup) section.getChildAt(0)).getChildAt(0)).getChildCount() > 0));
        ((RecyclerView) ((ViewGroup) section.getChildAt(0)).getChildAt(0)).getChildAt(0).performClick();
        UserPreferenceActivity screen = AppRun.follow(faq, UserPreferenceActivity.class);

        AppRun.click(screen, R.id.tried);
        assertTrue(AppRun.await(() -> {
            for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
                if (page instanceof TriedFragment && page.isResumed()) {
                    // The row text joins the name and the count with two spaces; only a resumed
                    // Tried page is read, and with none resumed the check gives false and is
                    // awaited again.
                    return shows(((TriedFragment) page).recyclerView, "Douro Red  3 ratings");
                }
            }
            return false;
        }));
    }

    /** A section chip's tap is tracked as a switch to that chip's section. */
    @Test
    public void aSectionSwitchTracksTheTappedSection() {
        TestBackend.get();
        // Tracking is switched on through its preference key before the screen is built.
        CoreApplication.instance.getWinePreferences().edit().putBoolean("pref_is_tracking_enabled", true).commit();
        UserPreferenceActivity screen = Robolectric.buildActivity(UserPreferenceActivity.class).setup().get();
        AppRun.click(screen, R.id.regions);
        assertEquals("Regions", lastTappedTab());
        AppRun.click(screen, R.id.grapes);
        assertEquals("Grapes", lastTappedTab());
    }

    private static Object lastTappedTab() {
        // Walks the recorded events from the newest back and stops at the first whose values
        // include Switch tab.
        for (int i = TrackingEventAdapter.events.size() - 1; ; i--) {
            List<?> values = Arrays.asList(TrackingEventAdapter.events.get(i).values);
            if (values.contains("Switch tab")) {
                // Values run as a key followed by its value, so the tapped tab's name is the
                // element right after the Tapped tab key.
                return values.get(values.indexOf("Tapped tab") + 1);
            }
        }
    }
}
