package com.soltator.checkout;

import app.checkout.flow.ShippingOptionsComponentActivity;

/**
 * The shipping options screen; the body is ShippingOptionsActivity2, injected by ShippingOptionsComponentActivity.
 */
public class ShippingOptionsActivity extends ShippingOptionsComponentActivity {
}
