/*
 * Walks a checkout from a cart link through the order review, the address form and the billing
 * form, against a backend seeded with canned answers keyed by request path. The address form
 * starts from the user's prefill for Austria. Three fields are retyped, and continuing sends the
 * new postcode in the update-cart request. After the billing step the test hands each screen's
 * result back by hand, billing to address and then address to review, so the review can show and
 * store the edited address.
 */
package checkout.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.soltator.checkout.activities.CheckoutActivity;
import com.soltator.checkout.activities.OrderSummaryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.clicks.BillingInfoActivity;
import app.session.AppRun;
import app.session.CartRun;
import app.session.TestBackend;
import soltator.web.app.R;

/**
 * Job C4: the review's delivery address opens the address form, filled from the user's prefill;
 * a changed postcode goes to the cart, and after the billing step the review shows the address.
 */
@RunWith(RobolectricTestRunner.class)
public class DeliveryAddressTest {

    @Test
    public void theEnteredAddressGoesToTheCartAndTheReview() {
        // The prefill supplies the values the form should start with. The update-cart answer
        // already carries postcode 50667, matching what the test types.
        CartRun.seed("{\"v/9.0.0/get-carts\": [{\"id\": 7511, \"merchant_id\": 51, \"valid\": true, \"currency\": \"EUR\", \"shipping_country\": \"at\","
                + " \"shipping_zip\": \"10115\", \"total_amount\": 25, \"items\": [{\"id\": 1, \"bottle_count\": 1, \"price\": 25, \"vintage\": {\"name\": \"Silvaner\"}}],"
                + " \"merchant\": {\"name\": \"Weingut Fünf\", \"country\": \"at\"}}],"
                + " \"v/9.0.0/get-address-format?country_code=at\": {\"ship_to\": {\"zip\": \"required\"}, \"fields\": {"
                + "\"first_name\": {\"title\": \"First name\", \"required\": true}, \"street\": {\"title\": \"Street\", \"required\": true},"
                + "\"zip\": {\"title\": \"Postcode\", \"required\": true}, \"city\": {\"title\": \"City\", \"required\": true}}},"
                + " \"v/9.0.0/get-valid-shipping-locations?merchant_id=51&country_code=at\": {\"country\": {\"entries\": [{\"at\": \"Austria\"}]}},"
                + " \"v/9.0.0/get-user-prefill?country_code=at\": {\"shipping\": {\"address\": {\"first_name\": \"Anna\", \"street\": \"Hauptstr. 1\", \"zip\": \"10115\", \"city\": \"Berlin\"}}},"
                + " \"v/9.0.0/update-cart\": {\"id\": 7511, \"valid\": true, \"shipping_country\": \"at\", \"shipping_zip\": \"50667\", \"currency\": \"EUR\", \"total_amount\": 25,"
                + " \"items\": [{\"id\": 1, \"bottle_count\": 1, \"price\": 25, \"vintage\": {\"name\": \"Silvaner\"}}]}}");
        AppRun.signIn(7501, "address7501@example.com");
        Activity cart = CartRun.openLink("https://www.wineapp.example/carts/7511");
        // Waits until the checkout button both exists and is shown, since the cart loads
        // asynchronously.
        assertTrue(AppRun.await(() -> cart.findViewById(R.id.checkout) != null && cart.findViewById(R.id.checkout).isShown()));
        AppRun.click(cart, R.id.checkout);
        OrderSummaryActivity review = AppRun.follow(cart, OrderSummaryActivity.class);
        // A non-empty continue label marks the review as loaded.
        assertTrue(AppRun.await(() -> review.continueButton.getText().length() > 0));
        CartRun.shown(review, review.getString(R.string.shipping_information)).performClick();

        CheckoutActivity address = AppRun.follow(review, CheckoutActivity.class);
        // Waits for the prefilled street, which shows that the address format and prefill answers
        // were applied.
        assertTrue(AppRun.await(() -> CartRun.shown(address, "Hauptstr. 1") != null));
        CartRun.retype(address, "Hauptstr. 1", "Domplatz 3");
        CartRun.retype(address, "10115", "50667");
        CartRun.retype(address, "Berlin", "Köln");
        AppRun.click(address, R.id.continue_view);
        BillingInfoActivity billing = AppRun.follow(address, BillingInfoActivity.class);
        // Reads the body the backend stored for the update-cart request; its shipping_zip must be
        // the retyped 50667, not the prefilled 10115.
        assertEquals("50667", TestBackend.get().stored("v/9.0.0/update-cart").getAsJsonObject().get("shipping_zip").getAsString());

        AppRun.type(billing, R.id.card_number_layout, "4242424242424242");
        AppRun.type(billing, R.id.expiry_date_layout, "12/34");
        AppRun.type(billing, R.id.cvc_layout, "123");
        // Ticks the same-as-shipping box, so no separate billing address is typed.
        AppRun.click(billing, R.id.same_as_shipping_checkbox);
        AppRun.click(billing, R.id.billing_continue);
        // Results go back in reverse order of opening: billing to address first, then address to
        // review.
        CartRun.returnResult(address, billing);
        CartRun.returnResult(review, address);
        // The review joins street, postcode and city with commas, giving "Domplatz 3, 50667,
        // Köln".
        assertNotNull(CartRun.shown(review, "Domplatz 3, 50667, Köln"));
        assertEquals("Domplatz 3", review.addressData.address.get("street"));
    }
}
