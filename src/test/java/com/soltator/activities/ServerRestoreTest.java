/*
 * Covers the restore order that the home screen fetches from the instruct endpoint. With
 * restoreData true and the kill-switch preference unset, MainActivity must delete the vintage logs
 * but keep the user row, set the preference to false, and finish while relaunching itself with
 * FLAG_ACTIVITY_CLEAR_TASK. With the preference already false, the server is not asked, so the
 * same seeded order changes nothing. The @After method seeds false again because seeded answers
 * persist into later tests that open home.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.database.AppDatabase;
import app.session.TestBackend;

/** Job B11: at home start the server can order a wipe and restore of the local data, then the app relaunches. */
@RunWith(RobolectricTestRunner.class)
public class ServerRestoreTest {

    // Other tests start the home screen too: the server takes the order back
    @After
    public void withdrawTheOrder() {
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/instruct\": {\"restoreData\": false}}").getAsJsonObject());
    }

    @Test
    public void aRestoreOrderWipesLocalDataAndRelaunches() throws Exception {
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/instruct\": {\"restoreData\": true}}").getAsJsonObject());
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 9101L).commit();
        AppDatabase.getUserDao().insertOrReplace(new User(9101L));
        AppDatabase.getUserVintageDao().insertOrReplace(new UserVintage(9102L));

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The order comes from background work, so the main looper is idled every 20 ms until home
        // finishes or 10 s pass; on timeout the asserts below report the failure.
        for (long end = System.currentTimeMillis() + 10_000; !home.isFinishing() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        assertTrue(home.isFinishing());
        // The read defaults to true when the key is absent, so false proves the restore wrote it.
        assertFalse(CoreApplication.instance.getWinePreferences().getBoolean("kill_switch_2022.46.0", true));
        // Logs are wiped while the user row at the next line survives.
        assertEquals(null, AppDatabase.getUserVintageDao().load(9102L));
        assertNotNull(AppDatabase.getUserDao().load(9101L));
        Intent relaunch = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
        // Masks the flags so that the check holds whatever other flags the relaunch intent
        // carries.
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    /** Once the flag is off (after a restore) the server is not asked again, whatever it would answer. */
    @Test
    public void withTheFlagOffTheServerIsNotAsked() throws Exception {
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/instruct\": {\"restoreData\": true}}").getAsJsonObject());
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        // The preference stored as false is what must keep the request from being sent.
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 9111L).putBoolean("kill_switch_2022.46.0", false).commit();
        AppDatabase.getUserVintageDao().insertOrReplace(new UserVintage(9112L));

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // There is no end condition to wait for, so the looper is run for a fixed 1.5 s, giving
        // any fetched order time to act.
        for (long end = System.currentTimeMillis() + 1_500; System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        assertFalse(home.isFinishing());
        assertNotNull(AppDatabase.getUserVintageDao().load(9112L));
    }
}
