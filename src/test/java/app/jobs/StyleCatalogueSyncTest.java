/*
 * Runs the style sync job directly against seeded server answers and checks the rows and
 * preferences it leaves behind. The first test clears the next-update time, so the job fetches the
 * style catalogue, the experience levels and the user's styles. The second test puts that time a
 * day ahead and seeds a catalogue style that must then stay unstored. Each test stores the
 * signed-in user id in the wine preferences before the job runs, and the rows are then read back
 * for that id.
 */
package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.database.AppDatabase;
import app.session.TestBackend;

/** Job B7: the style sync stores the style catalogue, the experience levels and the user's style ranks. */
@RunWith(RobolectricTestRunner.class)
public class StyleCatalogueSyncTest {

    @Test
    public void catalogueLevelsAndUserStylesAreStored() throws Throwable {
        // Each key is a request path the job calls and each value is its answer; style 8802 has no
        // user-style entry, which is what the two-row check below relies on.
        TestBackend.get().seed(JsonParser.parseString("{"
                + "\"v/9.0.0/get-wine-styles-no-stream\": [{\"id\": 8801, \"interesting_facts\": [\"old vines\"]}, {\"id\": 8802}],"
                + "\"v/9.0.0/get-wine-experience-levels\": [{\"id\": 8811, \"thresholds\": {\"ratings_count\": 25}}],"
                + "\"v/9.0.0/get-user-styles\": [{\"style_id\": 8801, \"ratings_count\": 4}]}").getAsJsonObject());
        // Removing the next-update time makes the catalogue due; commit writes synchronously, so
        // the job reads the new values.
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 8805L).remove("userstyles_next_update").commit();

        new WineStyleSyncJob(8805L).onRun();

        assertNotNull(AppDatabase.getWineStyleDao().load(8801L));
        assertEquals(Integer.valueOf(25), AppDatabase.getWineStyleLevelDao().load(8811L).getThresholds_ratings_count());
        // After a full sync the job stores a next-update time later than now, and that time
        // decides whether the next run fetches the catalogue.
        assertTrue(CoreApplication.instance.getWinePreferences().getLong("userstyles_next_update", 0) > System.currentTimeMillis());
        // The rated style and, for the signed-in user, a row for each catalogue style not rated yet
        List<UserWineStyle> rows = AppDatabase.getUserWineStyleDao().queryBuilder()
                .where(UserWineStyleDao.Properties.User_id.eq(8805L)).orderAsc(UserWineStyleDao.Properties.Style_id).list();
        // Rows are sorted by style id, so 8801 (rated, 4 ratings) comes first and 8802 (not rated)
        // second.
        assertEquals(2, rows.size());
        assertEquals(Integer.valueOf(4), rows.get(0).getRatings_count());
        assertEquals(Long.valueOf(8802L), rows.get(1).getStyle_id());
    }

    /** Within five days of the last catalogue update only the user's style ranks are fetched again. */
    @Test
    public void theCatalogueIsNotFetchedAgainWithinFiveDays() throws Throwable {
        TestBackend.get().seed(JsonParser.parseString("{"
                + "\"v/9.0.0/get-wine-styles-no-stream\": [{\"id\": 8861}],"
                + "\"v/9.0.0/get-user-styles\": [{\"style_id\": 8801, \"ratings_count\": 9}]}").getAsJsonObject());
        // 86,400,000 ms is 24 hours, inside the five-day window, so the catalogue fetch is
        // skipped.
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 8806L)
                .putLong("userstyles_next_update", System.currentTimeMillis() + 86_400_000L).commit();

        new WineStyleSyncJob(8806L).onRun();

        // Style 8861 appears only in the catalogue answer, so its absence shows the catalogue was
        // not stored on this run.
        assertNull(AppDatabase.getWineStyleDao().load(8861L));
        assertEquals(Integer.valueOf(9), AppDatabase.getUserWineStyleDao().queryBuilder()
                .where(UserWineStyleDao.Properties.User_id.eq(8806L), UserWineStyleDao.Properties.Style_id.eq(8801L)).unique().getRatings_count());
    }
}
