package com.soltator.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.activities.TopListsDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.session.TestBackend;
import soltator.web.app.R;

/** Job H9: the top lists of the user's country are listed by level, and one opens its details. */
@RunWith(RobolectricTestRunner.class)
public class TopListsTest {

    @Test
    public void theCountrysTopListsAreListedAndOpen() throws Exception {
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/get-top-lists?user_id=9901&type=computational&country_code=us&include_vintages=false\": ["
                + "{\"id\": 9911, \"name\": \"Best Napa reds\", \"level\": 2}, {\"id\": 9912, \"name\": \"Top 10 in the US\", \"level\": 1}]}").getAsJsonObject());
        TopListsFragment lists = open(9901L);
        assertEquals(1, lists.viewFlipper.getDisplayedChild());
        ListView list = lists.listView;
        assertEquals("Top 10 in the US", list.getAdapter().getItem(0));
        assertEquals("Best Napa reds", list.getAdapter().getItem(1));

        list.performItemClick(null, 1, 1);
        Intent opened = shadowOf(lists.requireActivity()).getNextStartedActivity();
        assertEquals(TopListsDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(9911L, opened.getLongExtra("arg_top_list_id", -1));
    }

    @Test
    public void aFailedLoadShowsTheConnectivityError() throws Exception {
        TopListsFragment lists = open(9902L);
        assertEquals(2, lists.viewFlipper.getDisplayedChild());
        assertEquals(lists.getString(R.string.networkconnectivity_title), lists.errorTitle.getText().toString());
    }

    private static TopListsFragment open(long userId) throws InterruptedException {
        TestBackend.get();
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", userId)
                .putString("pref_key_country", "us").remove("pref_key_state").commit();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TopListsFragment lists = new TopListsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, lists).commitNow();
        for (long end = System.currentTimeMillis() + 10_000; lists.viewFlipper.getDisplayedChild() == 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return lists;
    }
}
