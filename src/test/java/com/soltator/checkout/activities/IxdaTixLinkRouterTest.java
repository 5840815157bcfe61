/*
 * Seeds a single club, id 42, into the wine-clubs answer and launches two prices links. The one
 * for 42 must end on the preview screen with clubId 42. The one for 43, which is absent from the
 * seed, must end on MainActivity with show_tab set to 4.
 */
package com.soltator.checkout.activities;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonParser;
import com.soltator.activities.MainActivity;
import com.soltator.marketsection.activities.IxdaTixPreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.session.AppRun;
import app.session.TestBackend;

/** Job T2: a club link opens that club's price picker; a link to no known club leads to the Main tab 4. */
@RunWith(RobolectricTestRunner.class)
public class IxdaTixLinkRouterTest {

    @Test
    public void aClubLinkOpensItsPricesAndAnUnknownClubLeadsHome() {
        TestBackend.get().seed(JsonParser.parseString(
                "{\"v/9.0.0/get-wine-clubs\": [{\"id\": 42, \"options\": []}]}").getAsJsonObject());
        AppRun.signIn(7201, "club7201@t2.example");

        IxdaTixPreviewActivity prices = AppRun.follow(
                AppRun.launch(AppRun.link("https://www.wineapp.example/wine_club/42/signup/prices")), IxdaTixPreviewActivity.class);
        assertEquals(42L, prices.clubId);

        MainActivity home = AppRun.follow(
                AppRun.launch(AppRun.link("https://www.wineapp.example/wine_club/43/signup/prices")), MainActivity.class);
        // The default of 0 means a missing extra fails the check instead of matching.
        assertEquals(4, home.getIntent().getIntExtra("show_tab", 0));
    }
}
