package com.facebook.appevents.internal;

import android.content.Intent;

import com.soltator.checkout.activities.OrderSummaryActivity;
import com.soltator.marketsection.activities.MixedCaseActivity;

import app.checkout.flow.CheckoutFlow;
import app.events.CartChangedEvent;
import vintages.VintageListItem;

/**
 * The app's three-capture runnable (an R8 lambda class), one case per constructor: a mixed case
 * whose bottles were added to a cart goes on to that cart's order summary; a vintage named by a
 * cart change is highlighted in its band.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final long id;

    public DispatchRunnable(MixedCaseActivity activity, long cartId, CheckoutFlow checkoutFlow) {
        this.kind = 0;
        this.first = activity;
        this.second = checkoutFlow;
        this.id = cartId;
    }

    public DispatchRunnable(CartChangedEvent event, VintageListItem item, long vintageId) {
        this.kind = 1;
        this.first = event;
        this.second = item;
        this.id = vintageId;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                MixedCaseActivity activity = (MixedCaseActivity) first;
                if (activity.isFinishing()) {
                    return;
                }
                Intent intent = new Intent(activity, OrderSummaryActivity.class);
                intent.putExtra("ARG_SHOPPING_CART_ID", id);
                activity.startActivity(intent);
                return;
            }
            default:
                ((VintageListItem) second).highlight(id);
        }
    }
}
