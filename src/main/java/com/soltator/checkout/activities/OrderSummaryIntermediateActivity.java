/*
 * Takes a cart id from the ARG_SHOPPING_CART_ID extra and finishes at once if there are no extras
 * or the id is 0. Otherwise it refreshes the carts, handing the id and this activity to the
 * callback that continues the flow.
 */
package com.soltator.checkout.activities;

import android.os.Bundle;

import app.callbacks.CartLoadedCallback;

import com.soltator.activities.BaseActivity;

import app.ui2.CartRepository;

import app.binding.IntermediateBinding;

public class OrderSummaryIntermediateActivity extends BaseActivity {
    public static final int UNSET_FLAG;

    static {
        UNSET_FLAG = 0;
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(IntermediateBinding.inflate(this.getLayoutInflater()).rootView);
        final Bundle extras = this.getIntent().getExtras();
        if (extras == null) {
            this.supportFinishAfterTransition();
            return;
        }
        // getLong returns 0 for a missing key, so the 0 check covers both a missing id and an
        // explicit 0.
        final long cartId = extras.getLong("ARG_SHOPPING_CART_ID");
        if (cartId == 0L) {
            this.supportFinishAfterTransition();
            return;
        }
        CartRepository.refreshCarts(new CartLoadedCallback(cartId, this));
    }
}
