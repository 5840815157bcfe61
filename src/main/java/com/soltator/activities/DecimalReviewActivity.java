/*
 * Exposes InjectableDecimalReviewActivity under this activity name, adding nothing.
 */
package com.soltator.activities;

import app.listeners2.InjectableDecimalReviewActivity;

public class DecimalReviewActivity extends InjectableDecimalReviewActivity {
}
