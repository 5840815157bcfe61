/*
 * Drives the signals screen that NegativeSignalTest's helper opens for user 7902 and taps its
 * positive button. It then checks that the screen closes and that the recorded signal is a
 * positive wine signal carrying wine 7910 and price 79111.
 */
package com.soltator.marketsection.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.promo.MarketSettingsProvider;
import app.session.AppRun;
import soltator.web.app.R;

/** Job M7 (thumbs up): a thumbs-up on the offers band's wine sends a liked-wine signal with the offer's price. */
@RunWith(RobolectricTestRunner.class)
public class SignalsTest {

    @After
    public void leaveNoMarket() {
        // Market settings and pending looper work left here would otherwise carry into the next
        // test.
        MarketSettingsProvider.clear();
        AppRun.idle();
    }

    @Test
    public void aThumbsUpIsSentWithTheOffersPrice() throws Exception {
        SignalsActivity screen = NegativeSignalTest.openSignals(7902L, "m7up@mail.example");

        AppRun.click(screen, R.id.positive);
        assertTrue(screen.isFinishing());
        // The queue name ends with 7910, the same wine id that the signal's value must carry.
        JsonObject sent = NegativeSignalTest.sentSignal("SendSignalWorkerStyle7910");
        assertEquals("UWP_WINE_POS", sent.get("type_name").getAsString());
        assertEquals(7910L, sent.get("value").getAsLong());
        assertEquals(79111L, sent.getAsJsonObject("metadata").get("price_id").getAsLong());
    }
}
