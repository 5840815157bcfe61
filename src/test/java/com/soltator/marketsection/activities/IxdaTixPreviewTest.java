package com.soltator.marketsection.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.restmanager.jsonModels.MixedCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import app.session.TestBackend;

/** Job T4: the first box of the chosen price tier is previewed, and Continue takes it to the order summary. */
@RunWith(RobolectricTestRunner.class)
public class IxdaTixPreviewTest {

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void theChosenTiersBoxGoesOnToTheOrderSummary() throws Exception {
        TestBackend.get().seed(JsonParser.parseString("{"
                + "\"v/9.0.0/get-wine-clubs\": [{\"id\": 65, \"options\": [{\"position\": 0, \"bottleCount\": 3}, {\"position\": 1, \"bottleCount\": 6}]}],"
                + "\"v/9.0.0/get-ixda-tix-preview?ixda_tix_id=65&position=1\": {\"totalPrice\": 120.0, \"contents\": []},"
                + "\"v/9.0.0/get-ixda-tix-preview?ixda_tix_id=65&position=0\": {\"totalPrice\": 45.0, \"contents\": []}"
                + "}").getAsJsonObject());
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 5L).commit();
        IxdaTixPreviewActivity screen = Robolectric.buildActivity(IxdaTixPreviewActivity.class,
                new Intent().putExtra("wine_club_id", 65L)).setup().get();
        waitFor(() -> screen.mixedCase != null);
        assertEquals(120.0, screen.mixedCase.totalPrice, 0.001);
        assertTrue(screen.binding.priceView.isShown());
        assertTrue(screen.binding.continueButton.isShown());

        RadioButton threeBottles = (RadioButton) screen.findViewById(0);
        threeBottles.performClick();
        screen.binding.updateButton.performClick();
        waitFor(() -> screen.mixedCase != null && screen.mixedCase.totalPrice == 45.0);
        screen.binding.continueButton.performClick();

        Intent summary = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.soltator.checkout.activities.IxdaTixOrderSummaryActivity", summary.getComponent().getClassName());
        assertEquals(0, summary.getIntExtra("price_tier", -1));
        assertEquals(65L, summary.getLongExtra("wine_club_id", 0L));
        assertEquals(45.0, ((MixedCase) summary.getSerializableExtra("mixed_case")).totalPrice, 0.001);
    }

    @Test
    public void aTierPreviewedBeforeIsShownFromTheCache() throws Exception {
        TestBackend.get().seed(JsonParser.parseString("{"
                + "\"v/9.0.0/get-wine-clubs\": [{\"id\": 69, \"options\": [{\"position\": 0, \"bottleCount\": 3}, {\"position\": 1, \"bottleCount\": 6}]}],"
                + "\"v/9.0.0/get-ixda-tix-preview?ixda_tix_id=69&position=1\": {\"totalPrice\": 130.0, \"contents\": []},"
                + "\"v/9.0.0/get-ixda-tix-preview?ixda_tix_id=69&position=0\": {\"totalPrice\": 50.0, \"contents\": []}"
                + "}").getAsJsonObject());
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 5L).commit();
        IxdaTixPreviewActivity screen = Robolectric.buildActivity(IxdaTixPreviewActivity.class,
                new Intent().putExtra("wine_club_id", 69L)).setup().get();
        waitFor(() -> screen.mixedCase != null && screen.mixedCase.totalPrice == 130.0);
        ((RadioButton) screen.findViewById(0)).performClick();
        screen.binding.updateButton.performClick();
        waitFor(() -> screen.mixedCase != null && screen.mixedCase.totalPrice == 50.0);

        // The server's box for tier 1 changes, but the screen keeps the one it previewed (cached for a day)
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/get-ixda-tix-preview?ixda_tix_id=69&position=1\": "
                + "{\"totalPrice\": 999.0, \"contents\": []}}").getAsJsonObject());
        ((RadioButton) screen.findViewById(1)).performClick();
        screen.binding.updateButton.performClick();
        waitFor(() -> screen.mixedCase != null && screen.mixedCase.totalPrice != 50.0);
        assertEquals(130.0, screen.mixedCase.totalPrice, 0.001);
    }
}
