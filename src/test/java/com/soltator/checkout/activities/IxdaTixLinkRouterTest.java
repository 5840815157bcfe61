package com.soltator.checkout.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.marketsection.activities.IxdaTixPreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.session.TestBackend;

/** Job T2: a club link opens that club's price picker; a link to no known club leads to the Main tab 4. */
@RunWith(RobolectricTestRunner.class)
public class IxdaTixLinkRouterTest {

    private Intent nextAfterOpening(String path) throws InterruptedException {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.wineapp.example" + path));
        IxdaTixIntermediateActivity screen = Robolectric.buildActivity(IxdaTixIntermediateActivity.class, link).setup().get();
        for (int i = 0; i < 100 && shadowOf(screen).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void aClubLinkOpensItsPricesAndAnUnknownClubLeadsHome() throws Exception {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 5L).commit();
        TestBackend.get().seed(JsonParser.parseString(
                "{\"v/9.0.0/get-wine-clubs\": [{\"id\": 42, \"options\": []}]}").getAsJsonObject());

        Intent next = nextAfterOpening("/wine_club/42/signup/prices");
        assertEquals(IxdaTixPreviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(42L, next.getLongExtra("wine_club_id", 0L));

        next = nextAfterOpening("/wine_club/43/signup/prices");
        assertEquals("com.soltator.activities.MainActivity", next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra("show_tab", 0));
    }
}
