/*
 * Seeds three of user 7801's wines, opens the Profile tab, taps the cellar entry on the profile
 * card and checks the cellar list's text, waiting on each step with AppRun.await.
 */
package com.soltator.activities;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.soltator.profile.ProfileRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.session.AppRun;
import app.session.TestBackend;
import app.ui.ProfileFragment2;
import soltator.web.app.R;

/**
 * Job P8: the cellar (opened from the Profile tab) lists the user's wines that have bottles in it,
 * the one cellared last first.
 */
@RunWith(RobolectricTestRunner.class)
public class CellarListTest {

    @Test
    public void theWinesWithBottlesAreListedLastCellaredFirst() throws Exception {
        // The cellar counts are 1, 2 and 0, and 7821 was cellared after 7811. The expected list is
        // therefore Newer Red then Older Red, and Drunk White, with no bottles and no cellared
        // time, is left out.
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/get-user-vintages?user_id=7801\": ["
                + "{\"id\": 7811, \"created_at\": \"2023-01-10T10:00:00Z\", \"cellar_count\": 1, \"cellared_at\": \"2024-01-10T10:00:00Z\", \"vintage\": {\"id\": 7812, \"year\": \"2015\", \"wine\": {\"id\": 7813, \"name\": \"Older Red\"}}},"
                + "{\"id\": 7821, \"created_at\": \"2023-01-10T10:00:00Z\", \"cellar_count\": 2, \"cellared_at\": \"2024-06-10T10:00:00Z\", \"vintage\": {\"id\": 7822, \"year\": \"2018\", \"wine\": {\"id\": 7823, \"name\": \"Newer Red\"}}},"
                + "{\"id\": 7831, \"created_at\": \"2023-01-10T10:00:00Z\", \"cellar_count\": 0, \"vintage\": {\"id\": 7832, \"year\": \"2021\", \"wine\": {\"id\": 7833, \"name\": \"Drunk White\"}}}]}").getAsJsonObject());
        ProfileFragment2 profile = ProfileRun.openProfileTab(7801L);
        // The profile card is bound to the user (and their wines)
        assertTrue(AppRun.await(() -> ProfileRun.shown(profile.cardList).contains("User 7801")));
        // The click is retried inside await until ProfileRun.click reports true.
        assertTrue(AppRun.await(() -> ProfileRun.click(profile.cardList, R.id.cellar_container)));

        CellarListActivity cellar = AppRun.follow(profile.getActivity(), CellarListActivity.class);
        RecyclerView list = cellar.wineListFragment.wineList;
        // Each listed wine is shown as its name and year, each on its own line.
        assertTrue(AppRun.await(() -> ProfileRun.shown(list).equals("Newer Red 2018\nOlder Red 2015\n")));
    }
}
