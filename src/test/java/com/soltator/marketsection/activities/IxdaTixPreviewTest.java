/*
 * Checks the preview of a club's first box per price tier. seedClub seeds a club with two
 * six-bottle tiers and one preview answer per tier, keyed by the query with the tier's position.
 * box builds a preview with a total price, a count of red bottles (type 1) and a count of white
 * bottles (type 2). Join opens on tier 1. The tests then switch tiers with the radio button whose
 * id is the position, followed by update. They check the price text, and count the bottles drawn
 * by walking the bottles view's rows of ImageViews. The second test shows that a tier already
 * previewed is reused rather than asked for again.
 */
package com.soltator.marketsection.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.google.gson.JsonParser;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.views.MixedCaseBottlesView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.session.AppRun;
import app.session.TestBackend;
import soltator.web.app.R;

/**
 * Job T4: from the club's sign-up link, Join previews the first box of the chosen price tier: its
 * price and its bottles (one per bottle, drawn by wine type), its terms' first page the club's bottle
 * count; Continue takes it to the order summary.
 */
@RunWith(RobolectricTestRunner.class)
public class IxdaTixPreviewTest {

    /**
     * box(45.0, 1, 2) gives a case of one red and two white bottles, which is three bottles drawn.
     */
    private static String box(double price, int reds, int whites) {
        return "{\"totalPrice\": " + price + ", \"contents\": ["
                + "{\"quantity\": " + reds + ", \"item\": {\"vintage\": {\"wine\": {\"type_id\": 1}}}},"
                + "{\"quantity\": " + whites + ", \"item\": {\"vintage\": {\"wine\": {\"type_id\": 2}}}}]}";
    }

    /**
     * Both tiers have a bottleCount of 6, so the terms' page text stays the same whichever tier's
     * box is shown.
     */
    private static void seedClub(long clubId, String tier0, String tier1) {
        TestBackend.get().seed(JsonParser.parseString("{"
                + "\"v/9.0.0/get-wine-clubs\": [{\"id\": " + clubId + ", \"options\": ["
                + "{\"position\": 0, \"bottleCount\": 6, \"currencyCode\": \"EUR\"}, {\"position\": 1, \"bottleCount\": 6, \"currencyCode\": \"EUR\"}]}],"
                + "\"v/9.0.0/get-ixda-tix-user-subscriptions\": [],"
                + "\"v/9.0.0/get-ixda-tix-preview?ixda_tix_id=" + clubId + "&position=0\": " + tier0 + ","
                + "\"v/9.0.0/get-ixda-tix-preview?ixda_tix_id=" + clubId + "&position=1\": " + tier1 + "}").getAsJsonObject());
    }

    // The bottles the box shows: the places of the case that draw a bottle
    private static int bottlesShown(MixedCaseBottlesView bottles) {
        // Each child of the bottles view is a row of places, and a place counts only if its
        // ImageView has a drawable. An empty place therefore adds 0.
        int shown = 0;
        for (int row = 0; row < bottles.getChildCount(); row++) {
            LinearLayout places = (LinearLayout) bottles.getChildAt(row);
            for (int i = 0; i < places.getChildCount(); i++) {
                shown += ((ImageView) places.getChildAt(i)).getDrawable() != null ? 1 : 0;
            }
        }
        return shown;
    }

    private static String price(IxdaTixPreviewActivity preview) {
        return preview.binding.priceView.getText().toString();
    }

    @Test
    public void theChosenTiersBoxIsShownAndGoesOnToTheOrderSummary() {
        seedClub(74, box(45.0, 1, 2), box(120.0, 2, 4));
        AppRun.signIn(7401, "club7401@t4.example");
        IxdaTixMainActivity landing = (IxdaTixMainActivity) AppRun.launch(AppRun.link("https://www.wineapp.example/wine_club/74/signup"));
        AppRun.click(landing, R.id.join_the_club);
        IxdaTixPreviewActivity preview = AppRun.follow(landing, IxdaTixPreviewActivity.class);
        // Join opens on the tier at position 1, whose box costs 120. The first wait lets the
        // preview load before the exact formatted text is compared.
        assertTrue(AppRun.await(() -> price(preview).contains("120")));
        assertEquals("€120", price(preview));
        // The tier 1 box has 2 reds and 4 whites: 6 bottles drawn.
        assertEquals(6, bottlesShown(preview.binding.fancyPrice.bottlesView));
        // The page text comes from the club's bottleCount of 6, not from the box contents.
        assertEquals("6 bottles in every box", preview.binding.pageView.getText().toString());

        ((RadioButton) preview.findViewById(0)).performClick();
        // Selecting a tier alone does not reload the box; update fetches the selected tier's
        // preview.
        preview.binding.updateButton.performClick();
        assertTrue(AppRun.await(() -> price(preview).contains("45")));
        // The tier 0 box has 1 red and 2 whites: 3 bottles drawn.
        assertEquals(3, bottlesShown(preview.binding.fancyPrice.bottlesView));
        preview.binding.continueButton.performClick();

        Intent summary = shadowOf(preview).getNextStartedActivity();
        assertEquals("com.soltator.checkout.activities.IxdaTixOrderSummaryActivity", summary.getComponent().getClassName());
        // The default of -1 fails the check if the price_tier extra is missing.
        assertEquals(0, summary.getIntExtra("price_tier", -1));
        assertEquals(74L, summary.getLongExtra("wine_club_id", 0L));
        // The summary receives the previewed tier 0 case as a serializable extra, with its total
        // of 45.
        assertEquals(45.0, ((MixedCase) summary.getSerializableExtra("mixed_case")).totalPrice, 0.001);
    }

    @Test
    public void aTierPreviewedBeforeIsShownFromTheCache() {
        seedClub(75, box(50.0, 1, 2), box(130.0, 3, 3));
        AppRun.signIn(7402, "club7402@t4.example");
        // The signup/prices link leads straight to the preview, without a click on Join.
        IxdaTixPreviewActivity preview = AppRun.follow(
                AppRun.launch(AppRun.link("https://www.wineapp.example/wine_club/75/signup/prices")), IxdaTixPreviewActivity.class);
        assertTrue(AppRun.await(() -> price(preview).contains("130")));
        ((RadioButton) preview.findViewById(0)).performClick();
        preview.binding.updateButton.performClick();
        assertTrue(AppRun.await(() -> price(preview).contains("50")));

        // The server's box for tier 1 changes, but the screen keeps the one it previewed (cached for a day)
        seedClub(75, box(50.0, 1, 2), box(999.0, 3, 3));
        ((RadioButton) preview.findViewById(1)).performClick();
        preview.binding.updateButton.performClick();
        // The wait ends once the tier 0 price is gone. The price must then be the cached 130, not
        // the reseeded 999.
        assertTrue(AppRun.await(() -> !price(preview).contains("50")));
        assertEquals("€130", price(preview));
    }
}
