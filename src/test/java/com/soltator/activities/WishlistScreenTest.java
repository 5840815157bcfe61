package com.soltator.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.provider.FirebaseInitProvider;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Date;

import app.database.AppDatabase;
import app.session.TestBackend;

/** Job P9: the wishlist screen shows the user's wishlisted wines. */
@RunWith(RobolectricTestRunner.class)
public class WishlistScreenTest {

    @Test
    public void onlyWishlistedWinesAreShown() throws Exception {
        TestBackend.get();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 9501L).commit();
        CellarListTest.saveWine(9510L, 0, 9501L, "Sancerre");
        CellarListTest.saveWine(9520L, 0, 9501L, "Chablis");
        UserVintage wished = AppDatabase.getUserVintageDao().load(9510L);
        wished.setWishlisted_at(new Date());
        AppDatabase.getUserVintageDao().update(wished);

        WishListedWinesActivity wishlist = Robolectric.buildActivity(WishListedWinesActivity.class,
                new Intent(CoreApplication.instance, WishListedWinesActivity.class).putExtra("arg_user_id", 9501L)).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = wishlist.pagerAdapter.fragment.wineList;
        for (long end = System.currentTimeMillis() + 5_000; list.getAdapter().getItemCount() != 1 && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
