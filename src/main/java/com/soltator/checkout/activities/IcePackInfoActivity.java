/*
 * Looks up the cart whose id the launching intent carries, then wires the accept and close buttons
 * to shared click handlers. Without a cart, the screen finishes at once.
 */
package com.soltator.checkout.activities;

import android.os.Bundle;

import com.soltator.activities.BaseActivity;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.clicks.ActionClickListener;
import app.snackbar.ClickActionListener;
import app.ui2.CartRepository;
import soltator.web.app.R;

/**
 * Offers ice packs for the cart in the "ARG_SHOPPING_CART_ID" extra. Accepting returns RESULT_OK
 * with "ARG_ICE_PACK_ACCEPTED" (ClickActionListener case 15); closing returns nothing.
 */
public class IcePackInfoActivity extends BaseActivity {

    public CartBackend cart;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ice_pack_info);
        // A missing extra reads as 0L. When no cart comes back, the screen closes before any
        // listener is attached, so neither handler is built with a null cart.
        cart = CartRepository.getCart(getIntent().getLongExtra("ARG_SHOPPING_CART_ID", 0L));
        if (cart == null) {
            supportFinishAfterTransition();
            return;
        }
        findViewById(R.id.ice_pack_accept).setOnClickListener(new ClickActionListener(15, this, cart));
        findViewById(R.id.ice_pack_close).setOnClickListener(new ActionClickListener(this, 1));
    }
}
