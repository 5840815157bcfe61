package app.scan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.database.AppDatabase;
import app.session.TestBackend;

/** Job R2: sharing a rating fetches the user's review when the device lacks it and shares the wine, place and stars. */
@RunWith(RobolectricTestRunner.class)
public class ShareReviewTaskTest {

    @After
    public void deliverPendingEvents() throws InterruptedException {
        // Main-thread events that background work posted must be delivered before the next test
        // resets the looper: a dropped one leaves the shared event bus delivering none afterwards.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theRatingIsFetchedAndSharedWithTheWineAndPlace() throws Exception {
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 414L).commit();
        TestBackend.get().seed(JsonParser.parseString("{"
                + "\"v/9.0.0/get-review-for-server-id?user_vintage_id=1402\": {\"id\": 1403},"
                + "\"v/9.0.0/get-review?review_id=1403\": {\"id\": 1403, \"rating\": 4.5, \"note\": \"Plush\"}}").getAsJsonObject());
        Wine wine = new Wine();
        wine.setId(1400L);
        AppDatabase.getWineDao().insertOrReplace(wine);
        Vintage vintage = new Vintage();
        vintage.setId(1401L);
        vintage.setWine_id(1400L);
        vintage.setName("Barolo Cannubi 2015");
        AppDatabase.getVintageDao().insertOrReplace(vintage);
        Place place = new Place();
        place.setName("Enoteca Uno");
        AppDatabase.getPlaceDao().insert(place);
        UserVintage userVintage = new UserVintage();
        userVintage.setId(1402L);
        userVintage.setUser_id(414L);
        userVintage.setScan_location_id(place.getLocal_id());
        AppDatabase.getUserVintageDao().insert(userVintage);

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        new ShareReviewTask(host, userVintage, vintage).execute();
        Intent chooser = null;
        for (int i = 0; i < 100 && chooser == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            chooser = shadowOf(host).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Check out Barolo Cannubi 2015, which I just scanned at Enoteca Uno."));
        assertTrue(text, text.endsWith("I rated it 4.5 stars."));
    }
}
