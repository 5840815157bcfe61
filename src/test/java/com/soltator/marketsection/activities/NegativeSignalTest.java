/*
 * Checks that a thumbs-down reason on a market offer is sent as a signal. openSignals seeds a
 * country with deals and one offer wine of type 1, sets the country preference and signs in. It
 * then waits for the merchandizing tab, scrolls until the offers band is present, and opens the
 * feedback card of the third row in that band. The test taps the negative side and picks the
 * red-wine reason. It then runs the queued SendSignalWorker directly and reads the request it
 * stored. leaveNoMarket clears the provider's market settings after each test.
 */
package com.soltator.marketsection.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.ListenableWorker;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.activities.MainActivity;
import com.soltator.marketsection.MerchandizingFragment;
import com.soltator.workers.SendSignalWorker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.bands.BandType;
import app.promo.MarketSettingsProvider;
import app.promo.OffersController;
import app.session.AppRun;
import app.session.QueuedWork;
import app.session.TestBackend;
import soltator.web.app.R;

/**
 * Job M7 (thumbs down): a wine of the market tab's offers band (Kalk 2020, a red) asks for the
 * user's feedback; the reason picked for not liking it, its wine type, is sent as a signal.
 */
@RunWith(RobolectricTestRunner.class)
public class NegativeSignalTest {

    /** Signs the user in (market "lu", with deals) and taps "Give feedback" on the offers band's wine. */
    static SignalsActivity openSignals(long userId, String email) {
        TestBackend.get().seed(JsonParser.parseString("{"
                + "\"v/9.0.0/get-country?country_code=lu\": {\"id\": 7170, \"code\": \"lu\", \"has_deals\": true},"
                + "\"v/9.0.0/explore?price_type=offer&start=0&limit=25\": {\"matches\": [{"
                + "\"vintage\": {\"id\": 7911, \"name\": \"Kalk 2020\", \"year\": \"2020\", \"wine_id\": 7910, \"wine\": {\"id\": 7910, \"name\": \"Kalk\", \"type_id\": 1}},"
                + "\"price\": {\"id\": 79111, \"amount\": 18.0, \"type\": \"offer\", \"currency\": \"EUR\"}}]}}").getAsJsonObject());
        // The preference "lu" matches the seeded get-country query, so the market loaded has
        // has_deals true.
        CoreApplication.instance.getWinePreferences().edit().putString("pref_key_country", "lu").commit();
        MainActivity home = AppRun.signIn(userId, email);

        // The tab is added after sign-in completes, so its presence is awaited before the cast.
        assertTrue(AppRun.await(() -> home.getSupportFragmentManager().findFragmentByTag("f0") instanceof MerchandizingFragment));
        MerchandizingFragment tab = (MerchandizingFragment) home.getSupportFragmentManager().findFragmentByTag("f0");
        // Each poll scrolls to the current last item so that more bands get added, until the
        // offers band appears in sections.
        assertTrue(AppRun.await(() -> {
            tab.recyclerView.scrollToPosition(tab.recyclerView.getAdapter().getItemCount() - 1);
            return tab.adapter.sections.contains(BandType.HANDPICKED_SOLTATOR_OFFERS);
        }));
        // The band's index in sections is taken as its adapter position in the list.
        int band = tab.adapter.sections.indexOf(BandType.HANDPICKED_SOLTATOR_OFFERS);
        tab.recyclerView.scrollToPosition(band);
        AppRun.idle();
        // findViewHolderForAdapterPosition needs the band laid out, hence the scroll and idle
        // above.
        RecyclerView wines = ((OffersController.Holder) tab.recyclerView.findViewHolderForAdapterPosition(band)).recyclerView;
        // The wine follows the list's search and sort rows
        wines.scrollToPosition(2);
        AppRun.idle();
        View wine = wines.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Kalk 2020", ((TextView) wine.findViewById(R.id.name)).getText().toString());
        // The give-feedback button inside the wine's row opens the signals card from the home
        // screen.
        AppRun.click(wine, R.id.give_feedback);
        return AppRun.follow(home, SignalsActivity.class);
    }

    /** The signal the queued work sends to the server. */
    static JsonObject sentSignal(String workName) throws Exception {
        // doWork runs the worker synchronously with parameters for the named work, so the signal
        // is sent before the stored request is read.
        assertEquals(ListenableWorker.Result.success(),
                new SendSignalWorker(CoreApplication.instance, QueuedWork.params(workName)).doWork());
        return TestBackend.get().stored("v/9.0.0/send-signal").getAsJsonObject();
    }

    /**
     * The same tree search as in the FAQ test, but it returns the first matching TextView
     * regardless of visibility.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @After
    public void leaveNoMarket() {
        // The provider keeps the settings for the process: later tests start with no market
        MarketSettingsProvider.clear();
        AppRun.idle();
    }

    @Test
    public void theWineTypeGivenAsReasonIsSent() throws Exception {
        SignalsActivity card = openSignals(7901L, "m7@mail.example");
        AppRun.click(card, R.id.negative);
        NegativeSignalActivity reasons = AppRun.follow(card, NegativeSignalActivity.class);

        View option = withText(reasons.findViewById(R.id.recycler_view), "I don't drink red wine");
        assertNotNull(option);
        // The row (the option's item view) takes the tap
        while (!option.hasOnClickListeners()) {
            // Climbs parent by parent to the first view with a click listener.
            option = (View) option.getParent();
        }
        option.performClick();
        assertTrue(reasons.isFinishing());
        // The value sent is 1, the seeded wine's type_id, with the wine-type signal type.
        JsonObject sent = sentSignal("SendSignalWorkerStyle1");
        assertEquals("UWP_WINE_TYPE", sent.get("type_name").getAsString());
        assertEquals(1L, sent.get("value").getAsLong());
    }
}
