package com.soltator.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.activities.BuyingOptionsActivity;
import com.soltator.marketsection.activities.UpsellingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.promo.MarketSettingsProvider;
import app.session.AppRun;
import app.session.MarketShop;
import app.session.TestBackend;
import soltator.web.app.R;

/**
 * Job C1: the quantity picked at a shop's price in the buying options goes to the cart once the
 * legal age is confirmed (kept and sent to the server), and the cart's upsell opens.
 */
@RunWith(RobolectricTestRunner.class)
public class AddToCartTest {

    @After
    public void leaveNoMarket() {
        // The provider keeps the settings for the process: later tests start with no market
        MarketSettingsProvider.clear();
        AppRun.idle();
    }

    @Test
    public void thePickedQuantityGoesToTheCart() {
        BuyingOptionsActivity options = MarketShop.openBuyingOptions(7111L, "c1@mail.example");
        QuantityPickerBottomSheetDialogFragment sheet = MarketShop.buy(options, 1);
        AppRun.click(sheet.binding.getRoot(), R.id.plus);
        assertEquals("2", sheet.binding.quantityValue.getText().toString());

        MarketShop.add(sheet);
        UpsellingActivity upsell = AppRun.follow(options, UpsellingActivity.class);
        assertEquals(7230L, upsell.getIntent().getLongExtra("ARG_SHOPPING_CART_ID", 0L));
        JsonObject added = TestBackend.get().stored("v/9.0.0/add-item-to-cart").getAsJsonObject();
        assertEquals(72111L, added.get("price_id").getAsLong());
        assertEquals(7211L, added.get("seen_vintage_id").getAsLong());
        assertEquals(2, added.get("bottle_count").getAsInt());
        assertTrue(CoreApplication.instance.getPreferences().getBoolean("pref_key_is_age_verified", false));
        assertTrue(AppRun.await(() -> {
            JsonElement sent = TestBackend.get().stored("v/9.0.0/update-user-settings");
            return sent != null && sent.getAsJsonObject().has("is_age_verified");
        }));
    }
}
