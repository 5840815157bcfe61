/*
 * Checks the settings flow from both ends. The screen test opens settings from a signed-in home
 * screen, then checks the Facebook row's summary, the hidden debug entry and the intent a legal
 * row fires. The sync test writes a profile preference for a signed-in user and expects one
 * ENQUEUED entry under the unique name queue_settings. It then runs SendSettingsWorker by hand and
 * reads the upload from TestBackend. The event test sets the shared sync listener's pending flag
 * and posts the event that must clear it.
 */
package com.soltator.workers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.soltator.CoreApplication;
import com.soltator.backend.BackendStandIn;
import com.soltator.settings.SettingsActivity;
import com.soltator.settings.SettingsScreen;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.UUID;

import app.session.AppRun;
import app.session.QueuedWork;
import app.session.TestBackend;
import events.SettingsUpdatedEvent;
import prefs.PreferenceListener;
import soltator.web.app.R;

/**
 * Job G1: the settings screen, opened from the home screen's menu, shows the account's
 * rows and opens their pages; a changed profile setting of a signed-in user is queued by the app's
 * preference listener on WorkManager and uploaded by SendSettingsWorker.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsSyncWorkerTest {

    @Test
    public void theSettingsScreenShowsTheAccountAndOpensItsPages() {
        SharedPreferences prefs = CoreApplication.instance.getWinePreferences();
        SettingsActivity settings = SettingsScreen.open(AppRun.signIn(7101, "settings-7101@mail.example"));
        // These are written after the screen is open, yet the row's summary below shows them as
        // "Ana Lima", so the row picks up the change.
        prefs.edit().putString("facebook_user_name", "Ana").putString("facebook_user_lastname", "Lima")
                .putString("facebook_user_id", "fb-7101").commit();

        TextView facebook = SettingsScreen.row(settings, "facebook_user_id").findViewById(android.R.id.summary);
        assertEquals("Ana Lima", facebook.getText().toString());
        assertFalse(SettingsScreen.shown(settings).findPreference("pref_key_debug_tools").isVisible());
        SettingsScreen.tap(settings, "pref_legal_content_policy");
        Intent page = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // Only the prefix is checked; the value of the country parameter is left open.
        assertTrue(page.getDataString().startsWith("https://www.wineapp.example/content?country="));
    }

    @Test
    public void aChangedProfileSettingIsQueuedAndUploadedByTheSettingsWorker() throws Exception {
        BackendStandIn backend = TestBackend.get();
        SharedPreferences prefs = CoreApplication.instance.getWinePreferences();
        // userId is committed first and on its own, because only a signed-in user's profile change
        // is queued.
        prefs.edit().putLong("userId", 5L).commit();
        prefs.edit().putString("pref_key_first_name", "Ana").commit();

        // No wait comes before this read, so the assertions rely on the preference listener having
        // enqueued during or right after the commit.
        List<WorkInfo> queued = WorkManager.getInstance(CoreApplication.instance)
                .getWorkInfosForUniqueWork("queue_settings").get();
        // Exactly one entry, still ENQUEUED, so the worker has not run yet.
        assertEquals(1, queued.size());
        assertEquals(WorkInfo.State.ENQUEUED, queued.get(0).getState());

        // WorkManager waits for a network that Robolectric never reports, so the worker runs here.
        WorkerParameters params = QueuedWork.params(UUID.randomUUID(), Data.EMPTY);
        assertEquals(ListenableWorker.Result.success(), new SendSettingsWorker(CoreApplication.instance, params).doWork());
        // The body sent to the settings endpoint must carry the new first name under its
        // preference key.
        assertEquals("Ana", backend.stored("v/9.0.0/update-user-settings").getAsJsonObject()
                .get("pref_key_first_name").getAsString());
    }

    /** The upload's event, posted on the bus, reaches the listener the app registered. */
    @Test
    public void theSettingsUpdatedEventEndsThePendingUpload() {
        // The assert follows the post with no wait, so the subscriber must clear the flag while
        // post is still running.
        PreferenceListener.current.syncListener.hasPendingChanges = true;
        EventBus.getDefault().post(new SettingsUpdatedEvent(null));
        assertFalse(PreferenceListener.current.syncListener.hasPendingChanges);
    }
}
