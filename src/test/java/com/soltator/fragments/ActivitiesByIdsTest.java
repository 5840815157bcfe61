package com.soltator.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.othermodels.ActivityVerb;
import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.jsonModels.ActivityItem;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.database.AppDatabase;
import events.ActivityIdsEvent;
import soltator.web.app.R;

/**
 * Job H5: a grouped item lists its stored activities in the order of its ids, kinds unknown left out;
 * a deleted one leaves the list.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesByIdsTest {

    @Test
    public void storedActivitiesAreListedInTheGroupsOrder() throws Exception {
        AppDatabase.getActivityDao().insertOrReplace(new Activity(9101L, 1L, new Date(), null, ActivityObjectType.story, 5L, null, null));
        AppDatabase.getActivityDao().insertOrReplace(new Activity(9102L, 2L, new Date(), null, ActivityObjectType.user_vintage, 5L, null, null));
        AppDatabase.getActivityDao().insertOrReplace(new Activity(9103L, 3L, new Date(), null, null, 5L, null, null));

        ActivitiesFragment fragment = new ActivitiesFragment();
        Bundle args = new Bundle();
        args.putSerializable("activity_item_ids", new ArrayList<>(Arrays.asList(9102L, 9103L, 9101L)));
        fragment.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        RecyclerView feed = fragment.getView().findViewById(R.id.feed);
        for (long end = System.currentTimeMillis() + 10_000; feed.getAdapter() == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(feed.getAdapter());
        List<ActivityItem> items = fragment.adapter.getItems();
        assertEquals(2, items.size());
        assertEquals(Long.valueOf(9102L), items.get(0).id);
        assertEquals(Long.valueOf(9101L), items.get(1).id);

        // A deleted activity leaves the list
        EventBus.getDefault().post(new ActivityIdsEvent(Collections.singletonList(9102L)));
        ShadowLooper.idleMainLooper();
        assertEquals(1, fragment.adapter.getItems().size());
        assertEquals(Long.valueOf(9101L), ((ActivityItem) fragment.adapter.getItems().get(0)).id);
    }
}
