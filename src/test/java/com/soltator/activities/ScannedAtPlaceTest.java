package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;


import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.database.AppDatabase;
import app.session.TestBackend;
import events.VintageSavedEvent;

/** Job S9: the place picked after a scan becomes the wine's scan location and is sent to the server. */
@RunWith(RobolectricTestRunner.class)
public class ScannedAtPlaceTest {
    private final CountDownLatch sent = new CountDownLatch(1);

    @Subscribe
    public void onSaved(VintageSavedEvent event) {
        sent.countDown();
    }

    @After
    public void deliverPendingEvents() throws InterruptedException {
        // Main-thread events that background work posted must be delivered before the next test
        // resets the looper: a dropped one leaves the shared event bus delivering none afterwards.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void thePickedPlaceIsStoredOnTheScannedWineAndSent() throws Exception {
        TestBackend.get();
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 409L).commit();
        Place place = new Place();
        place.setId(9901L);
        place.setName("Bodega S9 " + System.nanoTime());
        AppDatabase.getPlaceDao().insert(place);
        UserVintage userVintage = new UserVintage();
        userVintage.setId(9902L);
        userVintage.setUser_id(409L);
        AppDatabase.getUserVintageDao().insert(userVintage);

        ScannedAtOfflineActivity scannedAt = Robolectric.buildActivity(ScannedAtOfflineActivity.class,
                new Intent().putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id())).setup().get();
        ArrayList<View> rows = new ArrayList<>();
        scannedAt.getWindow().getDecorView().findViewsWithText(rows, place.getName(), View.FIND_VIEWS_WITH_TEXT);
        EventBus.getDefault().register(this);
        try {
            rows.get(0).performClick();
            assertTrue(sent.await(30, TimeUnit.SECONDS));
        } finally {
            EventBus.getDefault().unregister(this);
        }
        AppDatabase.getUserVintageDao().refresh(userVintage);
        assertEquals(place.getLocal_id(), userVintage.getScan_location_id());
        assertTrue(scannedAt.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scannedAt).getResultCode());
        assertEquals(userVintage.getLocal_id().longValue(),
                shadowOf(scannedAt).getResultIntent().getLongExtra("LOCAL_USER_VINTAGE_ID", 0));
    }
}
