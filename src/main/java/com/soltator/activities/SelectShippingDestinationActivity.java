package com.soltator.activities;

import app.listeners2.ShippingDestinationBaseActivity;

/**
 * The shipping destination picker, injected by ShippingDestinationBaseActivity.
 */
public class SelectShippingDestinationActivity extends ShippingDestinationBaseActivity {
}
