package com.soltator.activities;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.promo.MarketSettingsProvider;
import app.session.AppRun;
import app.session.MarketShop;
import soltator.web.app.R;

/**
 * Job M2: a market band's price opens the wine's buying options, each shop with its price, the
 * cheapest first; a shop's buy action asks the quantity at that shop's price.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyingOptionsTest {

    @After
    public void leaveNoMarket() {
        // The provider keeps the settings for the process: later tests start with no market
        MarketSettingsProvider.clear();
        AppRun.idle();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theShopsAreListedWithTheirPricesAndBuyingAsksTheQuantity() {
        BuyingOptionsActivity options = MarketShop.openBuyingOptions(7102L, "m2@mail.example");

        assertEquals("Klint", options.titleText.getText().toString());
        assertEquals("2019", ((TextView) options.recyclerView.getChildAt(0)).getText().toString());
        View cheapest = options.recyclerView.getChildAt(1);
        assertEquals("Vinhandel Syv", text(cheapest, R.id.merchant_name));
        assertEquals("€24.50", text(cheapest, R.id.price));
        assertEquals("Vinhandel Otte", text(options.recyclerView.getChildAt(2), R.id.merchant_name));

        QuantityPickerBottomSheetDialogFragment sheet = MarketShop.buy(options, 1);
        assertEquals(72111L, sheet.checkoutPrice.id);
        assertEquals(Long.valueOf(7220L), sheet.merchantId);
        assertEquals("1", sheet.binding.quantityValue.getText().toString());
    }
}
