/*
 * Seeds a box preview with a total price of 90 and two items, then opens the subscription
 * management screen through IxdaTixManagementTest.open in a "PREVIEW_ERROR" state. From there it
 * follows the new-selection link into IxdaTixManagementPreviewActivity. The preview must show the
 * price and the Confirm change label. Pressing that button must finish with RESULT_OK and store an
 * update whose box_preview lists the seeded items in order, with their price ids and quantities.
 */
package com.soltator.marketsection.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.session.AppRun;
import app.session.TestBackend;
import soltator.web.app.R;

/**
 * Job T7: a subscriber whose next box needs attention opens the new selection from the management
 * link's band: it shows the box's price, and Confirm change saves that box on the subscription.
 */
@RunWith(RobolectricTestRunner.class)
public class IxdaTixChangeBoxTest {

    @Test
    public void theConfirmedBoxIsSavedOnTheSubscription() {
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/get-ixda-tix-preview\": {\"totalPrice\": 90.0, \"contents\": ["
                + "{\"quantity\": 2, \"item\": {\"price\": {\"id\": 6401}}}, {\"quantity\": 4, \"item\": {\"price\": {\"id\": 6402}}}]}"
                + "}").getAsJsonObject());
        IxdaTixSubscriptionManagementActivity2 management = IxdaTixManagementTest.open(7801, 78, "PREVIEW_ERROR", R.id.see_your_new_selection);
        AppRun.click(management, R.id.see_your_new_selection);
        IxdaTixManagementPreviewActivity preview = AppRun.follow(management, IxdaTixManagementPreviewActivity.class);
        // Waits until the price view is shown before its text is read.
        assertTrue(AppRun.await(() -> preview.previewBinding.priceView.isShown()));
        // Only "90" must appear, so any currency formatting of 90.0 passes.
        assertTrue(preview.previewBinding.priceView.getText().toString().contains("90"));
        assertEquals(preview.getString(R.string.confirm_change), preview.previewBinding.continueButton.getText().toString());

        preview.previewBinding.continueButton.performClick();
        assertTrue(AppRun.await(preview::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        // The update body nests the box under box_preview, with its entries in an items array.
        JsonObject box = TestBackend.get().stored("v/9.0.0/update-ixda-tix-subscription").getAsJsonObject().getAsJsonObject("box_preview");
        assertEquals(2, box.getAsJsonArray("items").size());
        JsonElement second = box.getAsJsonArray("items").get(1);
        // Item 1 carries the second seeded entry: its item.price.id 6402 becomes price_id, with
        // quantity 4.
        assertEquals(6402L, second.getAsJsonObject().get("price_id").getAsLong());
        assertEquals(4, second.getAsJsonObject().get("quantity").getAsInt());
    }
}
