package com.soltator.checkout.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.session.TestBackend;

/**
 * Job T5: the club's order summary loads the club and the chosen tier; placing the order needs the
 * payment service (a stand-in that is unreachable), so no subscription is made and the user can try again.
 */
@RunWith(RobolectricTestRunner.class)
public class IxdaTixOrderSummaryTest {

    @Test
    public void theSummaryLoadsAndNoSubscriptionIsMadeWithoutPayment() throws Exception {
        TestBackend.get().seed(JsonParser.parseString("{"
                + "\"v/9.0.0/get-wine-clubs\": [{\"id\": 68, \"options\": [{\"position\": 0, \"bottleCount\": 3}, {\"position\": 1, \"bottleCount\": 6}]}],"
                + "\"v/9.0.0/get-wine-clubs-payments\": [{\"paymentId\": \"6801\"}]}").getAsJsonObject());
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 5L).commit();
        IxdaTixOrderSummaryActivity screen = Robolectric.buildActivity(IxdaTixOrderSummaryActivity.class,
                new Intent().putExtra("wine_club_id", 68L).putExtra("price_tier", 1)).setup().get();
        for (int i = 0; i < 100 && (screen.options == null || screen.ixdaTixPayment == null); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("Club 68", screen.summaryView.getText().toString());
        assertEquals(6, screen.options.bottleCount);
        assertEquals("6801", screen.ixdaTixPayment.paymentId);

        screen.placeOrderButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Payment service unreachable", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.progressView.getVisibility());
        assertTrue(screen.placeOrderButton.isEnabled());
        assertFalse(screen.isFinishing());
        assertNull(TestBackend.get().stored("v/9.0.0/subscribe-to-ixda-tix"));
    }
}
