/*
 * Writes a Region and a Winery that points at it through greenDAO, then clears the session cache.
 * It reads the winery back to check its fields, its region relation and a property query, and
 * finally deletes it by key.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.databasemanager.vivinomodels.WineryDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The greenDAO schema opens on the device's SQLite; rows, relations and queries. */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    @Test
    public void wineryRoundTripResolvesItsRegionAndAnswersAPropertyQuery() {
        Region region = new Region(7L);
        region.setName("Rioja");
        region.setCountry("es");
        AppDatabase.getRegionDao().insertOrReplace(region);

        Winery winery = new Winery(42L);
        winery.setName("Bodega Uno");
        winery.setRegion_id(7L);
        AppDatabase.getWineryDao().insertOrReplace(winery);
        // Clearing the session's identity cache makes the loads below read SQLite instead of
        // returning the objects just inserted, so the round trip is really exercised.
        AppDatabase.getDaoSession().clear();

        Winery loaded = AppDatabase.getWineryDao().load(42L);
        assertEquals("Bodega Uno", loaded.getName());
        assertEquals("Rioja", loaded.getLocal_region().getName());

        List<Winery> byName = AppDatabase.getWineryDao().queryBuilder()
                .where(WineryDao.Properties.Name.eq("Bodega Uno")).list();
        assertEquals(1, byName.size());
        assertEquals(Long.valueOf(42L), byName.get(0).getId());

        AppDatabase.getWineryDao().deleteByKey(42L);
        assertNull(AppDatabase.getWineryDao().load(42L));
    }
}
