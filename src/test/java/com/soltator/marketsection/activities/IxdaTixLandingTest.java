package com.soltator.marketsection.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.session.TestBackend;
import soltator.web.app.R;

/** Job T1: a club sign-up link shows the club's price and Join leads to the first box; a subscriber goes to management. */
@RunWith(RobolectricTestRunner.class)
public class IxdaTixLandingTest {

    private static Intent nextStarted(IxdaTixMainActivity screen) throws InterruptedException {
        for (int i = 0; i < 100 && shadowOf(screen).peekNextStartedActivity() == null && screen.ixdaTix == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void theLandingShowsTheClubAndSendsSubscribersToManagement() throws Exception {
        TestBackend.get().seed(JsonParser.parseString("{"
                + "\"v/9.0.0/get-wine-clubs\": [{\"id\": 66, \"options\": [{\"position\": 0, \"bottleCount\": 6, "
                + "\"discountAmount\": 45, \"currencyCode\": \"EUR\"}]}],"
                + "\"v/9.0.0/get-ixda-tix-user-subscriptions\": []}").getAsJsonObject());
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 5L).commit();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.wineapp.example/wine_club/66/signup"));
        IxdaTixMainActivity screen = Robolectric.buildActivity(IxdaTixMainActivity.class, link).setup().get();
        assertEquals(null, nextStarted(screen));
        assertTrue(((TextView) screen.findViewById(R.id.discount_text)).getText().toString().contains("45"));
        screen.findViewById(R.id.join_the_club).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(IxdaTixPreviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(66L, next.getLongExtra("wine_club_id", 0L));

        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/get-ixda-tix-user-subscriptions\": "
                + "[{\"id\": 6601, \"ixdaTixId\": 66, \"status\": \"ACTIVE\"}]}").getAsJsonObject());
        IxdaTixMainActivity subscriber = Robolectric.buildActivity(IxdaTixMainActivity.class,
                new Intent().putExtra("wine_club_id", 66L)).setup().get();
        next = nextStarted(subscriber);
        assertEquals(IxdaTixSubscriptionManagementActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(66L, next.getLongExtra("wine_club_id", 0L));
    }
}
