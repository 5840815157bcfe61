package com.soltator.marketsection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import app.bands.BandType;
import app.session.TestBackend;

/** Job M1: the For-You market tab loads its bands to the end, with the deals subscribe band only for a user not getting deal e-mails. */
@RunWith(RobolectricTestRunner.class)
public class ForYouMarketTest {

    private static List<BandType> bandsShown(boolean getsDealEmails) throws InterruptedException {
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/get-user-notifications-settings\": "
                + "[{\"typeId\": 8, \"deliverEmail\": " + getsDealEmails + "}]}").getAsJsonObject());
        // The tab's host is the home screen (its bands reach the app component through it)
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        MerchandizingFragment tab = new MerchandizingFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        for (int i = 0; i < 500 && !(tab.adapter.sectionOrder.isEmpty() && !tab.adapter.sections.contains(BandType.LOADING)); i++) {
            // The next bands load as the user scrolls down to the loading row
            tab.recyclerView.scrollToPosition(tab.recyclerView.getAdapter().getItemCount() - 1);
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(tab.adapter.sections.size(), tab.recyclerView.getAdapter().getItemCount());
        return tab.adapter.sections;
    }

    @Test
    public void theBandsLoadAndTheSubscribeBandFollowsTheEmailSetting() throws Exception {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 5L).commit();

        List<BandType> bands = bandsShown(false);
        assertFalse(bands.toString(), bands.contains(BandType.LOADING));
        assertEquals(BandType.LAST_CARD, bands.get(bands.size() - 1));
        assertTrue(bands.contains(BandType.OFFERS_SUBSCRIBE));

        assertFalse(bandsShown(true).contains(BandType.OFFERS_SUBSCRIBE));
    }
}
