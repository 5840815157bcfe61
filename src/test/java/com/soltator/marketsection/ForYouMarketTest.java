package com.soltator.marketsection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.activities.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.bands.BandType;
import app.promo.MarketSettingsProvider;
import app.session.AppRun;
import app.session.TestBackend;
import soltator.web.app.R;

/**
 * Job M1: in a market with deals the home screen opens on the For-You market tab, whose bands load
 * to the end, with the deals subscribe band for a user not getting deal e-mails.
 */
@RunWith(RobolectricTestRunner.class)
public class ForYouMarketTest {

    @After
    public void leaveNoMarket() {
        // The provider keeps the settings for the process: later tests start with no market
        MarketSettingsProvider.clear();
        AppRun.idle();
    }

    @Test
    public void theMarketTabOpensAndItsBandsLoad() {
        TestBackend.get().seed(JsonParser.parseString("{"
                + "\"v/9.0.0/get-country?country_code=at\": {\"id\": 7140, \"code\": \"at\", \"has_deals\": true, \"has_vc\": false},"
                + "\"v/9.0.0/get-user-notifications-settings?user_id=7101\": [{\"typeId\": 8, \"deliverEmail\": false}]}").getAsJsonObject());
        // The user's market: the country chosen on this device
        CoreApplication.instance.getWinePreferences().edit().putString("pref_key_country", "at").commit();
        MainActivity home = AppRun.signIn(7101L, "m1@mail.example");

        assertTrue(AppRun.await(() -> page(home) instanceof MerchandizingFragment));
        assertEquals(home.getString(R.string.for_you), home.getSupportActionBar().getTitle().toString());
        MerchandizingFragment tab = (MerchandizingFragment) page(home);
        // The next bands load as the user scrolls down to the loading row
        AppRun.await(() -> {
            tab.recyclerView.scrollToPosition(tab.recyclerView.getAdapter().getItemCount() - 1);
            return tab.adapter.sectionOrder.isEmpty() && !tab.adapter.sections.contains(BandType.LOADING);
        });
        List<BandType> bands = tab.adapter.sections;
        assertFalse(bands.toString(), bands.contains(BandType.LOADING));
        assertEquals(BandType.LAST_CARD, bands.get(bands.size() - 1));
        assertTrue(bands.contains(BandType.OFFERS_SUBSCRIBE));
    }

    private static Fragment page(MainActivity home) {
        return home.getSupportFragmentManager().findFragmentByTag("f0");
    }
}
