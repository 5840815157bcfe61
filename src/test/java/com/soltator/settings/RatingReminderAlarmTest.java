/*
 * Tests the rating-reminder receiver by storing wine, vintage and user-vintage rows in the local
 * database, sending the receiver's broadcast by hand and reading the notifications through
 * Robolectric's notification manager shadow. remind stores the rows and then calls deliver. The
 * corrected-wine test stores its own rows and calls deliver directly. Assertions cover the title,
 * the text, the intent a tap would send and the removal of the stored pending id.
 */
package com.soltator.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.soltator.CoreApplication;
import com.soltator.activities.MainActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.databasemanager.vivinomodels.Corrections;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import app.database.AppDatabase;
import app.session.AppRun;

/**
 * Job B3: the rating-reminder alarm asks "did you try it?" about an unrated wine and a tap opens
 * that wine's page (several wines: the home screen's second tab); it stays quiet once it is rated.
 */
@RunWith(RobolectricTestRunner.class)
public class RatingReminderAlarmTest {

    /**
     * The rows chain together: wine 3301 is named "Tinto Reserva", vintage 3302 of year 2019
     * points to it, and the user vintage with the given local id points to the vintage. A null
     * reviewId leaves the wine unrated, while a non-null one marks it rated.
     */
    private static ShadowNotificationManager remind(long localId, Long reviewId, boolean severalWines) throws InterruptedException {
        Wine wine = new Wine();
        wine.setId(3301L);
        wine.setName("Tinto Reserva");
        AppDatabase.getWineDao().insertOrReplace(wine);
        Vintage vintage = new Vintage();
        vintage.setId(3302L);
        vintage.setWine_id(3301L);
        vintage.setYear("2019");
        AppDatabase.getVintageDao().insertOrReplace(vintage);
        UserVintage userVintage = new UserVintage(localId);
        userVintage.setVintage_id(3302L);
        userVintage.setReview_id(reviewId);
        AppDatabase.getUserVintageDao().insertOrReplace(userVintage);
        return deliver(localId, severalWines);
    }

    private static ShadowNotificationManager deliver(long localId, boolean severalWines) throws InterruptedException {
        // The pending user-vintage id is stored before the broadcast; the first test expects it to
        // be removed once the reminder is handled.
        CoreApplication.instance.getWinePreferences().edit().putLong("PREF_KEY_SET_USER_VINTAGE_ID", localId).commit();

        // The alarm's broadcast, as the alarm manager delivers it to the manifest's receiver
        CoreApplication.instance.sendBroadcast(new Intent(CoreApplication.instance, RatingReminderAlarmReceiver.class)
                .putExtra("LOCAL_USER_VINTAGE_ID", localId).putExtra("ARG_ARE_SEVERAL_WINES", severalWines));
        // After idling, polls for up to 3 seconds because the notification can be posted from
        // background work. The shadow is returned whether or not anything was posted, so a caller
        // can assert zero.
        AppRun.idle();
        ShadowNotificationManager manager = shadowOf((NotificationManager) CoreApplication.instance.getSystemService(Context.NOTIFICATION_SERVICE));
        for (long end = System.currentTimeMillis() + 3_000; manager.size() == 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        return manager;
    }

    @Test
    public void anUnratedWineGetsAReminder() throws Exception {
        ShadowNotificationManager manager = remind(3303L, null, false);
        assertEquals(1, manager.size());
        Notification shown = manager.getAllNotifications().get(0);
        assertEquals(CoreApplication.instance.getString(soltator.web.app.R.string.did_you_try_it), shown.extras.getString(Notification.EXTRA_TITLE));
        // The text is expected to join the wine's name and the vintage's year, "Tinto Reserva"
        // plus "2019".
        assertTrue(shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("Tinto Reserva 2019"));
        assertFalse(CoreApplication.instance.getWinePreferences().contains("PREF_KEY_SET_USER_VINTAGE_ID"));

        // The saved intent of the content PendingIntent is what a tap on the notification would
        // start.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(VintageDetailsActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(3302L, tap.getLongExtra("VINTAGE_ID", 0));
        assertEquals(3303L, tap.getLongExtra("LOCAL_USER_VINTAGE_ID", 0));
    }

    @Test
    public void severalWinesOpenTheSecondTab() throws Exception {
        // With ARG_ARE_SEVERAL_WINES set to true, a tap is expected to open MainActivity on tab 2
        // instead of the wine's details page.
        Intent tap = shadowOf(remind(3306L, null, true).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(2, tap.getIntExtra("show_tab", 0));
    }

    /** A wine whose name the user corrected, with its vintage not stored on the phone, is named by that correction. */
    @Test
    public void aCorrectedWineWithoutItsVintageGetsAReminder() throws Exception {
        // User vintage 3307 points to vintage 3308, which is never stored; the Corrections row
        // shares the local id 3307 and supplies the name.
        UserVintage userVintage = new UserVintage(3307L);
        userVintage.setVintage_id(3308L);
        AppDatabase.getUserVintageDao().insertOrReplace(userVintage);
        Corrections corrections = new Corrections(3307L);
        corrections.setWine_name("Vino Corregido");
        AppDatabase.getDaoSession().getCorrectionsDao().insertOrReplace(corrections);

        ShadowNotificationManager manager = deliver(3307L, false);
        assertEquals(1, manager.size());
        assertTrue(manager.getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("Vino Corregido"));
    }

    @Test
    public void aRatedWineGetsNone() throws Exception {
        // Review id 3305 marks the wine as rated, so deliver waits out its 3 seconds and no
        // notification is expected.
        assertEquals(0, remind(3304L, 3305L, false).size());
    }
}
