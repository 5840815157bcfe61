/*
 * Covers TopListsFragment, whose ViewFlipper child tells its state as used here: 0 while loading,
 * 1 for the list, 2 for the error. The first test seeds the lists for user 7901 in country "us"
 * and the details of one list. It signs in, selects the first tab and waits for child 1; the lists
 * must be ordered by level, and a click must open TopListsDetailsActivity with the list's vintage.
 * The second test hosts the fragment alone for a user with nothing seeded and expects the error
 * child with the connectivity title.
 */
package com.soltator.fragments;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.activities.MainActivity;
import com.soltator.activities.TopListsDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.session.AppRun;
import app.session.TestBackend;
import soltator.web.app.R;

/** Job H9: the Top lists tab lists the country's top lists by level, and a list opens with its wines. */
@RunWith(RobolectricTestRunner.class)
public class TopListsTest {

    @Test
    public void theCountrysTopListsAreListedAndOpen() {
        // The server sends level 2 before level 1, while the assertions expect level 1 first, so
        // the fragment must sort by level.
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/get-top-lists?user_id=7901&type=computational&country_code=us&include_vintages=false\": ["
                + "{\"id\": 79011, \"name\": \"Best Napa reds\", \"level\": 2}, {\"id\": 79012, \"name\": \"Top 10 in the US\", \"level\": 1}],"
                + "\"v/9.0.0/get-top-list?top_list_id=79011\": {\"id\": 79011, \"name\": \"Best Napa reds\", \"level\": 2,"
                + " \"items\": [{\"vintage\": {\"id\": 79021, \"name\": \"Napa Cabernet\", \"year\": \"2016\"}}]}}").getAsJsonObject());
        MainActivity home = AppRun.signIn(7901L, "h9@feed.example");
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(0).select();
        // Waits for the fragment tagged "f0" to be a TopListsFragment whose flipper shows child 1.
        AppRun.await(() -> home.getSupportFragmentManager().findFragmentByTag("f0") instanceof TopListsFragment
                && ((TopListsFragment) home.getSupportFragmentManager().findFragmentByTag("f0")).viewFlipper.getDisplayedChild() == 1);
        ListView list = ((TopListsFragment) home.getSupportFragmentManager().findFragmentByTag("f0")).listView;
        assertEquals("Top 10 in the US", list.getAdapter().getItem(0));
        assertEquals("Best Napa reds", list.getAdapter().getItem(1));

        // After sorting, position 1 is "Best Napa reds", id 79011, whose details key is seeded.
        list.performItemClick(list.getChildAt(1), 1, 1);
        TopListsDetailsActivity details = AppRun.follow(home, TopListsDetailsActivity.class);
        AppRun.await(() -> details.findViewById(R.id.title) != null);
        assertEquals("Napa Cabernet", ((TextView) details.findViewById(R.id.title)).getText().toString());
        assertEquals("2016", ((TextView) details.findViewById(R.id.year)).getText().toString());
    }

    @Test
    public void aFailedLoadShowsTheConnectivityError() throws Exception {
        // Nothing is seeded for user 9902, and the test expects the flipper to end on the error
        // child.
        TopListsFragment lists = open(9902L);
        assertEquals(2, lists.viewFlipper.getDisplayedChild());
        assertEquals(lists.getString(R.string.networkconnectivity_title), lists.errorTitle.getText().toString());
    }

    private static TopListsFragment open(long userId) throws InterruptedException {
        TestBackend.get();
        // Stores the user and country before the fragment is created and removes any stored state;
        // commit writes synchronously.
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", userId)
                .putString("pref_key_country", "us").remove("pref_key_state").commit();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TopListsFragment lists = new TopListsFragment();
        // commitNow attaches the fragment at once, so its views exist before polling starts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, lists).commitNow();
        // While the flipper still shows child 0, sleeps 20 ms and runs the main looper so posted
        // results are delivered. It gives up after 10 s and returns the fragment in whatever state
        // it reached.
        for (long end = System.currentTimeMillis() + 10_000; lists.viewFlipper.getDisplayedChild() == 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return lists;
    }
}
