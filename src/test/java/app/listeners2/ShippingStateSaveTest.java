/*
 * Drives the cart and shipping-destination screens through seeded server answers. The cart's
 * country is us, and its address format marks the state as required and lists Alaska and
 * California, which leads the app from the cart link to the destination screen. Reseeding
 * update-cart between taps turns the same endpoint into a failure, then a success. So each tap's
 * outcome comes only from the answer seeded at that moment.
 */
package app.listeners2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.soltator.activities.SelectShippingDestinationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.session.AppRun;
import app.session.CartRun;
import app.session.TestBackend;

/**
 * Job C5: a cart whose country needs a state asks for it: the destination screen lists the
 * country's states; a state the cart can't ship to keeps the user there with the server's message,
 * and a state it ships to is saved on the cart and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ShippingStateSaveTest {

    @Test
    public void aStateTheCartCantShipToStaysAndAShippedOneIsSaved() {
        CartRun.seed("{\"v/9.0.0/get-carts\": [{\"id\": 7621, \"merchant_id\": 61, \"valid\": true, \"currency\": \"USD\", \"shipping_country\": \"us\","
                + " \"total_amount\": 60, \"items\": [{\"id\": 1, \"bottle_count\": 2, \"price\": 30, \"vintage\": {\"name\": \"Zinfandel\"}}],"
                + " \"merchant\": {\"name\": \"Napa Cellars\", \"country\": \"us\"}}],"
                + " \"v/9.0.0/get-address-format?country_code=us\": {\"ship_to\": {\"state\": \"required\"}, \"fields\": {\"state\": {\"title\": \"State\","
                + " \"list\": {\"entries\": [{\"key\": \"AK\", \"title\": \"Alaska\"}, {\"key\": \"CA\", \"title\": \"California\"}]}}}}}");
        AppRun.signIn(7602, "state7602@example.com");
        Activity cart = CartRun.openLink("https://www.wineapp.example/carts/7621");
        SelectShippingDestinationActivity states = AppRun.follow(cart, SelectShippingDestinationActivity.class);
        assertTrue(AppRun.await(() -> CartRun.shown(states, "California") != null));

        // A 400 answer carrying an error message; $status and $body set the response code and body
        // instead of a plain JSON answer.
        CartRun.seed("{\"v/9.0.0/update-cart?cart_id=7621\": {\"$status\": 400, \"$body\": {\"error\": {\"code\": 400, \"message\": \"No delivery to Alaska\"}}}}");
        CartRun.shown(states, "Alaska").performClick();
        assertTrue(AppRun.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "No delivery to Alaska".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString())));
        // After the failed update the screen is not finishing, so the user stays to pick another
        // state.
        assertFalse(states.isFinishing());

        CartRun.seed("{\"v/9.0.0/update-cart?cart_id=7621\": {\"id\": 7621, \"shipping_country\": \"us\", \"shipping_state\": \"CA\", \"valid\": true}}");
        CartRun.shown(states, "California").performClick();
        // The successful update closes the screen.
        assertTrue(AppRun.await(states::isFinishing));
        // The request sent the state's key CA, not its title California.
        assertEquals("CA", TestBackend.get().stored("v/9.0.0/update-cart").getAsJsonObject().get("shipping_state").getAsString());
    }
}
