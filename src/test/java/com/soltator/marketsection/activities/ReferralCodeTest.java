package com.soltator.marketsection.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.MarketSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.database.AppDatabase;
import app.promo.MarketSettingsProvider;
import app.session.TestBackend;

/** Job M6: the referral link made for the user is shown and shared; without a market the user goes to Main; signed out, a valid e-mail comes first. */
@RunWith(RobolectricTestRunner.class)
public class ReferralCodeTest {

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    private static void market(boolean hasDeals) {
        AppDatabase.getDaoSession().getMarketSettingsDao().deleteAll();
        AppDatabase.getDaoSession().getMarketSettingsDao().insert(new MarketSettings(1L, hasDeals, false));
        MarketSettingsProvider.reload();
    }

    @Test
    public void theReferralLinkIsShownAndSharedOnlyWhereThereIsAMarket() throws Exception {
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/create-referral\": "
                + "{\"claim_link\": \"https://www.wineapp.example/claim/ab12\", \"short_link_code\": \"ab12\"}}").getAsJsonObject());
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 5L).commit();
        market(true);

        ReferralCodeActivity screen = Robolectric.buildActivity(ReferralCodeActivity.class).setup().get();
        waitFor(() -> screen.referral != null);
        assertEquals("https://www.wineapp.example/claim/ab12", screen.referralLinkInput.getEditText().getText().toString());
        screen.actionButton.performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://www.wineapp.example/claim/ab12", share.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());

        market(false);
        ReferralCodeActivity noMarket = Robolectric.buildActivity(ReferralCodeActivity.class).setup().get();
        Intent main = shadowOf(noMarket).getNextStartedActivity();
        assertEquals("com.soltator.activities.MainActivity", main.getComponent().getClassName());
        assertEquals(1, main.getIntExtra("show_tab", 0));
        assertTrue(noMarket.isFinishing());
    }

    @Test
    public void aSignedOutUserGivesAValidEmailFirst() throws Exception {
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/create-referral\": "
                + "{\"claim_link\": \"https://www.wineapp.example/claim/cd34\", \"short_link_code\": \"cd34\"}}").getAsJsonObject());
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 0L).commit();
        market(true);

        ReferralCodeActivity screen = Robolectric.buildActivity(ReferralCodeActivity.class).setup().get();
        assertTrue(screen.isEmailEntryShown);
        assertEquals(View.VISIBLE, screen.changeEmailGroup.getVisibility());
        screen.newEmailInput.setText("friend-at-nowhere");
        screen.actionButton.performClick();
        assertNotNull(screen.newEmailInput.getError());
        assertNull(screen.referral);

        screen.newEmailInput.setText("friend@mail.example");
        screen.actionButton.performClick();
        waitFor(() -> screen.referral != null);
        assertFalse(screen.isEmailEntryShown);
        assertEquals("https://www.wineapp.example/claim/cd34", screen.referralLinkInput.getEditText().getText().toString());
        assertEquals("friend@mail.example", TestBackend.get().stored("v/9.0.0/create-referral").getAsJsonObject().get("email").getAsString());
        assertEquals("friend@mail.example", screen.preferences.getString("referral entered email", null));
    }
}
