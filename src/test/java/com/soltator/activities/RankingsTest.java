package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListAdapter;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.session.TestBackend;
import soltator.web.app.R;

/** Job P12: the rankings screen lists the top users of the user's country and the friends ranking. */
@RunWith(RobolectricTestRunner.class)
public class RankingsTest {

    private static List<String> rows(ListAdapter adapter) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            rows.add(String.valueOf(adapter.getItem(i)));
        }
        return rows;
    }

    @Test
    public void topUsersAndFriendsAreListed() throws Exception {
        TestBackend.get().seed(JsonParser.parseString("{"
                + "\"v/9.0.0/top-users?country_code=pt&offset=0&limit=3\": {\"rankings\": [{\"user\": {\"id\": 9601, \"alias\": \"Rui Top\"}}]},"
                + "\"v/9.0.0/friends-rankings?user_id=9600&offset=0&limit=3\": {\"rankings\": [{\"user\": {\"id\": 9602, \"alias\": \"Ines Friend\"}}]}}")
                .getAsJsonObject());
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 9600L).putString("pref_key_country", "pt").commit();

        RankActivity rank = Robolectric.buildActivity(RankActivity.class,
                new Intent(CoreApplication.instance, RankActivity.class).putExtra("arg_user_id", 9600L)).setup().get();
        // The two rankings load apart: wait for both
        for (long end = System.currentTimeMillis() + 10_000; !rows(rank.binding.listView.getAdapter()).containsAll(List.of("Rui Top", "Ines Friend"))
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        List<String> rows = rows(rank.binding.listView.getAdapter());
        assertTrue(rows.toString(), rows.contains("Rui Top"));
        assertTrue(rows.toString(), rows.contains("Ines Friend"));
    }

    /** A ranking the server can't give ends in the "something went wrong" message. */
    @Test
    public void aFailedLoadIsReported() throws Exception {
        TestBackend.get();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 9610L).putString("pref_key_country", "zz").commit();

        Robolectric.buildActivity(RankActivity.class).setup();
        for (long end = System.currentTimeMillis() + 10_000; ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(CoreApplication.instance.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
    }
}
