package com.soltator.checkout.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.session.TestBackend;

/** Job T5 (branch): a member with no saved payment gets the club's order summary (the app's threads don't crash on it). */
@RunWith(RobolectricTestRunner.class)
public class IxdaTixNoSavedPaymentTest {

    @Test
    public void noSavedPaymentLeavesTheSummaryOpenWithoutOne() throws Exception {
        TestBackend.get().seed(JsonParser.parseString("{"
                + "\"v/9.0.0/get-wine-clubs\": [{\"id\": 69, \"options\": [{\"position\": 0, \"bottleCount\": 3}]}],"
                + "\"v/9.0.0/get-wine-clubs-payments\": []}").getAsJsonObject());
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 5L).commit();
        // On a device an exception on the loading thread ends the app: here it is kept for the check.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            IxdaTixOrderSummaryActivity screen = Robolectric.buildActivity(IxdaTixOrderSummaryActivity.class,
                    new Intent().putExtra("wine_club_id", 69L).putExtra("price_tier", 0)).setup().get();
            for (int i = 0; i < 100 && (i < 20 || screen.options == null); i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            assertEquals("[]", String.valueOf(crashes));
            assertEquals("Club 69", screen.summaryView.getText().toString());
            assertNull(screen.ixdaTixPayment);
            assertFalse(screen.isFinishing());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
