/*
 * Adds an item to the cart from the buying options opened with 7110, then follows to the upsell
 * screen. It checks the screen's first cart row, its checkout label and its hidden ice-pack
 * section. Checkout must start the order summary for cart 7230; a first back shows a warning
 * naming the shop and keeps the screen, and a second back finishes it.
 */
package com.soltator.marketsection.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.activities.BuyingOptionsActivity;
import com.soltator.checkout.activities.OrderSummaryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.promo.MarketSettingsProvider;
import app.session.AppRun;
import app.session.MarketShop;
import soltator.web.app.R;

/** Job M10: after an add to cart the upsell shows the cart and leads to its checkout; leaving warns once. */
@RunWith(RobolectricTestRunner.class)
public class UpsellingTest {

    @After
    public void leaveNoMarket() {
        // The provider keeps the settings for the process: later tests start with no market
        MarketSettingsProvider.clear();
        AppRun.idle();
    }

    @Test
    public void theCartLeadsToCheckoutAndLeavingWarnsOnce() {
        BuyingOptionsActivity options = MarketShop.openBuyingOptions(7110L, "m10@mail.example");
        MarketShop.add(MarketShop.buy(options, 1));
        // The flag is static, so a value left by an earlier test could skip the warning this test
        // expects on the first back.
        UpsellingActivity.warningShown = false;
        UpsellingActivity screen = AppRun.follow(options, UpsellingActivity.class);
        // Both the fragment and its view must be present before the page and its list are read.
        assertTrue(AppRun.await(() -> screen.upsellingFragment != null && screen.upsellingFragment.getView() != null));

        View page = screen.upsellingFragment.getView();
        RecyclerView cart = screen.upsellingFragment.recyclerView;
        assertTrue(((TextView) cart.getChildAt(0)).getText().toString().startsWith("2 x Klint 2019"));
        TextView checkout = page.findViewById(R.id.checkout);
        assertEquals(screen.getString(R.string.checkout), checkout.getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.ice_packs_include).getVisibility());
        AppRun.click(page, R.id.checkout);
        Intent summary = shadowOf(CoreApplication.instance).getNextStartedActivity();
        assertEquals(OrderSummaryActivity.class.getName(), summary.getComponent().getClassName());
        // Zero is the fallback when the extra is missing, so a missing cart id fails the check.
        assertEquals(7230L, summary.getLongExtra("ARG_SHOPPING_CART_ID", 0L));

        // Two backs in a row: the first only warns and the second leaves, so the warning shows at
        // most once per reset of the flag.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) warning.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString().contains("Vinhandel Syv"));
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
