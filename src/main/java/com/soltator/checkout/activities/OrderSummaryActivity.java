package com.soltator.checkout.activities;

import app.clicks.CheckoutReviewOrderActivity;

/**
 * The order summary of the cart in the ARG_SHOPPING_CART_ID extra; the body is
 * CheckoutReviewOrderActivity.
 */
public class OrderSummaryActivity extends CheckoutReviewOrderActivity {
}
