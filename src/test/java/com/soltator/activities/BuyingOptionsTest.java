package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Vintage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.database.AppDatabase;
import app.session.TestBackend;

/** Job M2: Buy lists the wine's vintages that shops offer, with their prices kept per vintage; a vintage leads to its own options. */
@RunWith(RobolectricTestRunner.class)
public class BuyingOptionsTest {

    @Test
    public void theOfferedVintagesAreListedWithTheirPrices() throws Exception {
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/get-wine-index-checkout-prices-and-availability\": "
                + "{\"market\": \"FR\", \"vintages\": ["
                + "{\"availability\": {\"vintage\": {\"id\": 7601, \"year\": \"2018\"}}, \"merchants_with_prices\": []},"
                + "{\"availability\": {\"vintage\": {\"id\": 7602, \"year\": \"2019\"}}, \"merchants_with_prices\": []}]}}").getAsJsonObject());
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 5L).commit();
        Vintage vintage = new Vintage(7601L);
        vintage.setWine_id(7600L);
        vintage.setName("Clos Seize 2018");
        AppDatabase.getVintageDao().insertOrReplace(vintage);

        BuyingOptionsActivity screen = Robolectric.buildActivity(BuyingOptionsActivity.class,
                new Intent().putExtra("VINTAGE_ID", 7601L)).setup().get();
        for (int i = 0; i < 100 && screen.progress.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();

        assertEquals(2, screen.recyclerView.getAdapter().getItemCount());
        assertEquals("2019", ((TextView) screen.recyclerView.getChildAt(1)).getText().toString());
        assertEquals("FR", screen.pricesByVintage.get(7602L).get(0).market);
        screen.recyclerView.getChildAt(1).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(BuyingOptionsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7602L, next.getLongExtra("VINTAGE_ID", 0L));
        assertTrue(screen.titleText.getText().toString().contains("Clos Seize"));
    }
}
