package com.soltator.activities;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.provider.FirebaseInitProvider;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Date;

import app.database.AppDatabase;
import app.session.TestBackend;

/** Job P8: the cellar lists the signed-in user's wines that have bottles in the cellar. */
@RunWith(RobolectricTestRunner.class)
public class CellarListTest {

    static void saveWine(long localId, int bottles, long userId, String name) {
        Wine wine = new Wine();
        wine.setId(localId + 1);
        wine.setName(name);
        AppDatabase.getWineDao().insertOrReplace(wine);
        Vintage vintage = new Vintage();
        vintage.setId(localId + 2);
        vintage.setWine_id(localId + 1);
        vintage.setYear("2016");
        AppDatabase.getVintageDao().insertOrReplace(vintage);
        UserVintage userVintage = new UserVintage(localId, bottles, new Date(), new Date(), null, localId + 3, null, null, null, null, null,
                userId, localId + 2, null, null);
        AppDatabase.getUserVintageDao().insertOrReplace(userVintage);
    }

    @Test
    public void onlyWinesWithBottlesAreListed() throws Exception {
        TestBackend.get();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 9301L).commit();
        saveWine(9310L, 2, 9301L, "Barolo");
        saveWine(9320L, 0, 9301L, "Rioja");

        CellarListActivity cellar = Robolectric.buildActivity(CellarListActivity.class).setup().get();
        RecyclerView list = cellar.wineListFragment.wineList;
        for (long end = System.currentTimeMillis() + 5_000; list.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** The wine cellared last comes first. */
    @Test
    public void theLastCellaredWineComesFirst() throws Exception {
        TestBackend.get();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 9331L).commit();
        saveWine(9340L, 1, 9331L, "Older");
        saveWine(9350L, 1, 9331L, "Newer");
        UserVintage older = AppDatabase.getUserVintageDao().load(9340L);
        older.setCellared_at(new Date(1_000_000L));
        AppDatabase.getUserVintageDao().update(older);
        UserVintage newer = AppDatabase.getUserVintageDao().load(9350L);
        newer.setCellared_at(new Date(2_000_000L));
        AppDatabase.getUserVintageDao().update(newer);

        CellarListActivity cellar = Robolectric.buildActivity(CellarListActivity.class).setup().get();
        RecyclerView list = cellar.wineListFragment.wineList;
        for (long end = System.currentTimeMillis() + 5_000; list.getAdapter().getItemCount() < 2 && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(9350L, list.getAdapter().getItemId(0));
        assertEquals(9340L, list.getAdapter().getItemId(1));
    }
}
