/*
 * Cart screen whose behaviour all comes from InjectableShoppingCartActivity.
 */
package com.soltator.marketsection.activities;

import app.deeplink.InjectableShoppingCartActivity;

public class ShoppingCartActivity extends InjectableShoppingCartActivity {
}
