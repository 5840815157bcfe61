/*
 * Covers the cart screens through the CartRun and AppRun helpers against a seeded backend, under
 * Robolectric's native graphics mode. One test opens the cart list from the home menu and then one
 * cart through its link. Another shows that a country whose address format requires a postcode
 * asks for it and sends it with the cart update. A third accepts ice packs and leaves the cart
 * before the update returns. The last opens a cart link signed out and expects the sign-in screen.
 */
package com.soltator.marketsection.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.soltator.activities.InputZipCodeBottomSheetActivity;
import com.soltator.activities.MainActivity;
import com.soltator.checkout.activities.IcePackInfoActivity;
import com.soltator.fragments.InputZipCodeBottomSheetDialogFragment;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.session.AppRun;
import app.ui2.CartRepository;
import app.session.OnScreen;
import soltator.web.app.R;
import app.session.CartRun;
import app.session.TestBackend;

/** Job C2: the home screen's cart action shows each of the user's carts with its total and checkout; a cart link shows one cart's items, asking first for the postcode its country needs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShoppingCartsTest {

    @Test
    public void theCartsAndOneCartAreShown() {
        // Cart 7611 has one item, 2 bottles at 21.25, totalling 42.50, and cart 7612 has no items
        // with a total of 19. The address format has an empty ship_to, so no postcode is asked.
        CartRun.seed("{\"v/9.0.0/get-carts\": ["
                + "{\"id\": 7611, \"merchant_id\": 31, \"valid\": true, \"currency\": \"EUR\", \"shipping_country\": \"de\", \"total_amount\": 42.5,"
                + " \"items\": [{\"id\": 1, \"bottle_count\": 2, \"price\": 21.25, \"vintage\": {\"name\": \"Riesling Kabinett\"}}],"
                + " \"merchant\": {\"name\": \"Weinhaus Sieben\"}},"
                + "{\"id\": 7612, \"merchant_id\": 32, \"valid\": true, \"currency\": \"EUR\", \"shipping_country\": \"de\", \"total_amount\": 19,"
                + " \"items\": [], \"merchant\": {\"name\": \"Vinothek Acht\"}}],"
                + "\"v/9.0.0/get-address-format?country_code=de\": {\"ship_to\": {}}}");
        MainActivity home = AppRun.signIn(7601, "carts7601@example.com");

        shadowOf(home).clickMenuItem(R.id.action_shopping_carts);
        Activity carts = AppRun.follow(home, ShoppingCartActivity.class);
        // Totals are shown in euros with two decimals, so 19 appears as "€19.00" once the list is
        // loaded.
        assertTrue(AppRun.await(() -> CartRun.shown(carts, "€19.00") != null));
        // The exact total line includes two spaces after "Total".
        assertNotNull(CartRun.shown(carts, "Total  €42.50"));
        // The cart's row: its totals list and its checkout
        View row = (View) CartRun.shown(carts, "€42.50").getParent().getParent();
        // The checkout id comes from the market section's R, not the app's.
        assertTrue(OnScreen.seen(row.findViewById(com.soltator.marketsection.R.id.checkout)));
        // Loaded, the carts offer no retry
        assertFalse(carts.findViewById(R.id.retry).isShown());

        Activity cart = CartRun.openLink("https://www.wineapp.example/carts/7611");
        // Each item line is the bottle count, " x ", then the vintage name.
        assertTrue(AppRun.await(() -> CartRun.shown(cart, "2 x Riesling Kabinett") != null));
        assertTrue(OnScreen.seen(cart.findViewById(com.soltator.marketsection.R.id.checkout)));
        assertFalse(cart.findViewById(R.id.retry).isShown());
        assertNotNull(CartRun.shown(cart, "Weinhaus Sieben"));
    }

    /** A cart link whose country asks a postcode asks it, sends it with the cart's update and shows the cart. */
    @Test
    public void aPostcodeTheCartAsksForGoesToTheCart() {
        // The ch address format marks zip as required, and the update answer carries shipping_zip
        // 8001.
        CartRun.seed("{\"v/9.0.0/get-carts\": [{\"id\": 7614, \"merchant_id\": 33, \"valid\": true, \"currency\": \"CHF\", \"shipping_country\": \"ch\","
                + " \"total_amount\": 30, \"items\": [{\"id\": 1, \"bottle_count\": 1, \"price\": 30, \"vintage\": {\"name\": \"Dezaley Grand Cru\"}}],"
                + " \"merchant\": {\"name\": \"Cave Vaudoise\"}}],"
                + " \"v/9.0.0/get-address-format?country_code=ch\": {\"ship_to\": {\"zip\": \"required\"}},"
                + " \"v/9.0.0/update-cart?cart_id=7614\": {\"id\": 7614, \"shipping_country\": \"ch\", \"shipping_zip\": \"8001\", \"valid\": true}}");
        AppRun.signIn(7605, "zip7605@example.com");
        Activity cart = CartRun.openLink("https://www.wineapp.example/carts/7614");
        // With a postcode required, opening the cart starts the postcode sheet's host activity.
        InputZipCodeBottomSheetActivity sheetHost = AppRun.follow(cart, InputZipCodeBottomSheetActivity.class);
        AppRun.idle();
        // The idle above lets the fragment transaction run, so the sheet can be found by its tag.
        InputZipCodeBottomSheetDialogFragment sheet = (InputZipCodeBottomSheetDialogFragment) sheetHost.getSupportFragmentManager().findFragmentByTag("InputZipCodeBottomSheet");
        sheet.zipInputLayout.getEditText().setText("8001");
        ArrayList<View> ok = new ArrayList<>();
        sheet.requireView().findViewsWithText(ok, "OK", View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();
        // The host finishes after OK, and the update-cart body must carry the entered zip.
        assertTrue(AppRun.await(sheetHost::isFinishing));
        assertEquals("8001", TestBackend.get().stored("v/9.0.0/update-cart").getAsJsonObject().get("shipping_zip").getAsString());
        assertTrue(AppRun.await(() -> CartRun.shown(cart, "1 x Dezaley Grand Cru") != null));
    }

    /** Ice packs accepted on their info screen go to the cart; the user may leave the cart before the server answers. */
    @Test
    public void acceptedIcePacksGoToTheCartLeftBeforeTheAnswer() {
        // The cart offers 4 ice packs, and the update answer sets ice_pack true.
        CartRun.seed("{\"v/9.0.0/get-carts\": [{\"id\": 7615, \"merchant_id\": 34, \"valid\": true, \"currency\": \"EUR\", \"shipping_country\": \"de\","
                + " \"total_amount\": 30, \"ice_pack_amount\": 4, \"items\": [{\"id\": 1, \"bottle_count\": 1, \"price\": 30, \"vintage\": {\"name\": \"Eiswein\"}}],"
                + " \"merchant\": {\"name\": \"Weingut Neun\"}}], \"v/9.0.0/get-address-format?country_code=de\": {\"ship_to\": {}},"
                + " \"v/9.0.0/update-cart?cart_id=7615\": {\"id\": 7615, \"shipping_country\": \"de\", \"ice_pack\": true, \"ice_pack_amount\": 4, \"valid\": true}}");
        AppRun.signIn(7606, "ice7606@example.com");
        Activity cart = CartRun.openLink("https://www.wineapp.example/carts/7615");
        assertTrue(AppRun.await(() -> CartRun.shown(cart, "1 x Eiswein") != null));
        // A long click on the ice-pack row opens its info screen.
        cart.findViewById(R.id.ice_packs_include).performLongClick();
        IcePackInfoActivity info = AppRun.follow(cart, IcePackInfoActivity.class);
        AppRun.click(info, R.id.ice_pack_accept);
        // Back on the cart, the user leaves it at once
        shadowOf(cart).receiveResult(info.getIntent(), shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
        cart.onBackPressed();
        AppRun.leave(cart);
        // The cart stored in the repository must show ice_pack true even though the cart screen
        // was left before the answer.
        assertTrue(AppRun.await(() -> CartRepository.getCart(7615).ice_pack));
        assertTrue(TestBackend.get().stored("v/9.0.0/update-cart").getAsJsonObject().get("ice_pack").getAsBoolean());
    }

    /** A signed-out user's cart link goes to the sign-in first, keeping the link. */
    @Test
    public void aSignedOutUserSignsInFirstKeepingTheLink() {
        // No user is signed in here, so the link goes to the signed-out path.
        Activity cart = CartRun.openLink("https://www.wineapp.example/carts/7613");
        Intent signIn = shadowOf(cart).getNextStartedActivity();
        assertEquals("com.soltator.activities.SignInActivity", signIn.getComponent().getClassName());
        // The sign-in intent keeps the cart link as its data, and the cart activity finishes.
        assertEquals("https://www.wineapp.example/carts/7613", signIn.getDataString());
        assertTrue(cart.isFinishing());
    }
}
