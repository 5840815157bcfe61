package com.soltator.activities;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.provider.FirebaseInitProvider;
import com.soltator.CoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import app.session.TestBackend;

/** Job P7: My wines lists the user's wines, and a search narrows it to the matching ones. */
@RunWith(RobolectricTestRunner.class)
public class MyWinesSearchTest {

    private static void awaitCount(RecyclerView list, int count) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5_000; list.getAdapter().getItemCount() != count && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(count, list.getAdapter().getItemCount());
    }

    @Test
    public void aSearchNarrowsTheList() throws Exception {
        TestBackend.get();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 9401L).commit();
        CellarListTest.saveWine(9410L, 0, 9401L, "Douro Tinto");
        CellarListTest.saveWine(9420L, 1, 9401L, "Alvarinho");

        MyWinesActivity myWines = Robolectric.buildActivity(MyWinesActivity.class).setup().get();
        RecyclerView list = myWines.wineListFragment.wineList;
        awaitCount(list, 2);

        myWines.wineListFragment.onQueryTextChange("tinto");
        awaitCount(list, 1);
    }
}
