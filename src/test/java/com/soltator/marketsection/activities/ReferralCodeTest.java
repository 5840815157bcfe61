/*
 * Runs the referral screen under Robolectric against a fake backend seeded with answers keyed by
 * request path. The first test stores a country and the referral switches, signs a user in, finds
 * the referral band in the market tab's adapter and taps its action. It then checks the link the
 * screen shows and the share chooser it starts. The second test opens the screen signed out, shows
 * that a malformed e-mail is refused, then sends a valid one and checks the request body and the
 * stored preference. Some state lives for the whole process: the first test rebuilds the config
 * helper, and the after-hook clears the market settings.
 */
package com.soltator.marketsection.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.activities.MainActivity;
import com.soltator.databasemanager.vivinomodels.MarketSettings;
import com.soltator.marketsection.MerchandizingFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import app.bands.BandType;
import app.database.AppDatabase;
import app.promo.MarketSettingsProvider;
import app.session.AppRun;
import app.session.TestBackend;
import app.ui2.RemoteConfigHelper;
import app.ui2.TweaksOverrideStore;
import soltator.web.app.R;

/** Job M6: the market tab's referral band opens the referral link made for the user, shown and shared; signed out, a valid e-mail comes first. */
@RunWith(RobolectricTestRunner.class)
public class ReferralCodeTest {

    /**
     * Checks the condition up to 100 times, sleeping 20 ms and idling the main looper each round
     * so posted callbacks run (about 2 s in all). It returns quietly on timeout and leaves the
     * failure to the assertions that follow.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Replaces all stored market settings with one row (id 1, deals as given). The provider is
     * then reloaded so it reads this row instead of the copy it kept.
     */
    private static void market(boolean hasDeals) {
        AppDatabase.getDaoSession().getMarketSettingsDao().deleteAll();
        AppDatabase.getDaoSession().getMarketSettingsDao().insert(new MarketSettings(1L, hasDeals, false));
        MarketSettingsProvider.reload();
    }

    @After
    public void leaveNoMarket() {
        // The provider keeps the settings for the process: later tests start with no market
        MarketSettingsProvider.clear();
        AppRun.idle();
    }

    @Test
    public void theMarketsReferralBandOpensTheLinkToShare() {
        // Seeds the country lookup for the code stored below and the referral creation answer;
        // both assertions expect its claim link.
        TestBackend.get().seed(JsonParser.parseString("{"
                + "\"v/9.0.0/get-country?country_code=be\": {\"id\": 7160, \"code\": \"be\", \"has_deals\": true},"
                + "\"v/9.0.0/create-referral\": "
                + "{\"claim_link\": \"https://www.wineapp.example/claim/ab12\", \"short_link_code\": \"ab12\"}}").getAsJsonObject());
        SharedPreferences preferences = CoreApplication.instance.getWinePreferences();
        // commit writes synchronously, so the country is stored before sign-in starts the home
        // screen.
        preferences.edit().putString("pref_key_country", "be").commit();
        // The remote configuration's switches for the referral band, kept on the device as the tweaks link keeps them
        new TweaksOverrideStore(preferences).saveOverrides(Map.of("referral_program", "1", "market_header_mode", "1"));
        // The helper is kept for the process with an earlier test's preferences: built again for this one
        RemoteConfigHelper.instance = null;
        MainActivity home = AppRun.signIn(7106L, "m6@mail.example");

        // The market tab is found by its fragment tag "f0" once it exists.
        assertTrue(AppRun.await(() -> home.getSupportFragmentManager().findFragmentByTag("f0") instanceof MerchandizingFragment));
        MerchandizingFragment tab = (MerchandizingFragment) home.getSupportFragmentManager().findFragmentByTag("f0");
        // Sections arrive asynchronously. The wait lasts until the referral banner type is listed,
        // and its index then serves as the adapter position.
        assertTrue(AppRun.await(() -> tab.adapter.sections.contains(BandType.REFERRAL_BANNER)));
        int band = tab.adapter.sections.indexOf(BandType.REFERRAL_BANNER);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // the band is scrolled in and laid out first.
        tab.recyclerView.scrollToPosition(band);
        AppRun.idle();
        AppRun.click(tab.recyclerView.findViewHolderForAdapterPosition(band).itemView, R.id.action);

        ReferralCodeActivity screen = AppRun.follow(home, ReferralCodeActivity.class);
        // The referral is fetched after the screen opens, so the link field is read only once it
        // is set.
        assertTrue(AppRun.await(() -> screen.referral != null));
        assertEquals("https://www.wineapp.example/claim/ab12", screen.referralLinkInput.getEditText().getText().toString());
        // The action starts a chooser that wraps the share intent, and the shared text must equal
        // the claim link exactly.
        screen.actionButton.performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://www.wineapp.example/claim/ab12", share.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
    }

    @Test
    public void aSignedOutUserGivesAValidEmailFirst() throws Exception {
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/create-referral\": "
                + "{\"claim_link\": \"https://www.wineapp.example/claim/cd34\", \"short_link_code\": \"cd34\"}}").getAsJsonObject());
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        // User id 0 stands for the signed-out case this test covers.
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 0L).commit();
        market(true);

        // setup() takes the activity through create, start and resume, so the e-mail entry is
        // already decided.
        ReferralCodeActivity screen = Robolectric.buildActivity(ReferralCodeActivity.class).setup().get();
        assertTrue(screen.isEmailEntryShown);
        assertEquals(View.VISIBLE, screen.changeEmailGroup.getVisibility());
        // An address with no "@" must set an error on the field and request no referral.
        screen.newEmailInput.setText("friend-at-nowhere");
        screen.actionButton.performClick();
        assertNotNull(screen.newEmailInput.getError());
        assertNull(screen.referral);

        screen.newEmailInput.setText("friend@mail.example");
        screen.actionButton.performClick();
        // The valid address sends the request; once the referral arrives, the e-mail entry is
        // hidden.
        waitFor(() -> screen.referral != null);
        assertFalse(screen.isEmailEntryShown);
        assertEquals("https://www.wineapp.example/claim/cd34", screen.referralLinkInput.getEditText().getText().toString());
        // The entered address goes in the request body and is also kept under the "referral
        // entered email" preference key.
        assertEquals("friend@mail.example", TestBackend.get().stored("v/9.0.0/create-referral").getAsJsonObject().get("email").getAsString());
        assertEquals("friend@mail.example", screen.preferences.getString("referral entered email", null));
    }
}
