package com.soltator.checkout.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.work.WorkManager;

import com.soltator.CoreApplication;
import com.soltator.payment.PaymentStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.session.AppRun;
import app.session.CartRun;
import app.session.OnScreen;
import app.ui2.CartRepository;
import soltator.web.app.R;

/**
 * Job C9: an order the server takes at once (no payment confirmation page) shows its number,
 * empties its cart and refreshes the user's segments.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderConfirmationTest {

    @After
    public void notPaidAgain() {
        PaymentStandIn.answerPaid(false);
    }

    @Test
    public void thePlacedOrderIsShownAndItsCartEmptied() throws Exception {
        CartRun.seed(ReviewOrderTest.CARTS.replace("7711", "7311")
                .replace("\"Awaiting_Payment_Auth\"", "\"New\"").replace("9911", "90412")
                .replace("\"shipping\": {", "\"items\": [{\"bottleCount\": 2, \"unit_price\": 21.25, \"vintage\": {\"name\": \"Spätburgunder\"}}], \"shipping\": {"));
        OrderSummaryActivity review = ReviewOrderTest.reviewWithCard(7301, 7311);
        PaymentStandIn.answerPaid(true);
        AppRun.click(review, R.id.continue_flow);

        OrderConfirmationActivity placed = AppRun.follow(review, OrderConfirmationActivity.class);
        assertTrue(((TextView) placed.findViewById(R.id.order_number)).getText().toString().contains("90412"));
        assertTrue(OnScreen.seen(CartRun.shown(placed, "2 x Spätburgunder")));
        // The delivery and the payment stand one under the other
        View address = CartRun.shown(placed, placed.getString(R.string.shipping_information));
        View card = CartRun.shown(placed, "Credit card");
        card.requestRectangleOnScreen(new Rect(0, 0, card.getWidth(), card.getHeight()), true);
        AppRun.idle();
        assertTrue(OnScreen.seen(address));
        assertTrue(OnScreen.seen(card));
        // The card shows what the order was sent with, and no field to type into
        assertTrue(placed.findViewById(R.id.content_delivery_payment).getFocusables(View.FOCUS_DOWN).isEmpty());
        assertNull(CartRepository.getCart(7311L));
        assertEquals(1, WorkManager.getInstance(CoreApplication.instance)
                .getWorkInfosForUniqueWork("queue_user_segments").get().size());
        // Its last button takes the user back into the app
        View back = placed.findViewById(R.id.return_profile);
        back.requestRectangleOnScreen(new Rect(0, 0, back.getWidth(), back.getHeight()), true);
        AppRun.idle();
        assertTrue(OnScreen.seen(back));
        back.performClick();
        AppRun.follow(placed, com.soltator.activities.MainActivity.class);
    }
}
