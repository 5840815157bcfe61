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
 * Job P7: the signed-in user's wines on the server reach the device after the sign-in and are
 * listed in My wines (opened from the Profile tab); a search in its field narrows the list.
 */
@RunWith(RobolectricTestRunner.class)
public class MyWinesSearchTest {

    @Test
    public void theServersWinesAreListedAndASearchNarrowsThem() throws Exception {
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/get-user-vintages?user_id=7401\": ["
                + "{\"id\": 7411, \"created_at\": \"2024-05-01T10:00:00Z\", \"vintage\": {\"id\": 7412, \"year\": \"2016\", \"wine\": {\"id\": 7413, \"name\": \"Douro Tinto\"}}},"
                + "{\"id\": 7421, \"created_at\": \"2024-06-01T10:00:00Z\", \"vintage\": {\"id\": 7422, \"year\": \"2020\", \"wine\": {\"id\": 7423, \"name\": \"Alvarinho\"}}}]}").getAsJsonObject());
        ProfileFragment2 profile = ProfileRun.openProfileTab(7401L);
        // The profile card is bound to the user (and their wines)
        assertTrue(AppRun.await(() -> ProfileRun.shown(profile.cardList).contains("User 7401")));
        assertTrue(AppRun.await(() -> ProfileRun.click(profile.cardList, R.id.my_wines_container)));

        MyWinesActivity myWines = AppRun.follow(profile.getActivity(), MyWinesActivity.class);
        RecyclerView list = myWines.wineListFragment.wineList;
        assertTrue(AppRun.await(() -> ProfileRun.shown(list).contains("Douro Tinto 2016") && ProfileRun.shown(list).contains("Alvarinho 2020")));

        // The screen's search field, as the user types into it
        AppRun.type(myWines, R.id.search_field, "tinto");
        assertTrue(AppRun.await(() -> ProfileRun.shown(list).equals("Douro Tinto 2016\n")));
    }
}
