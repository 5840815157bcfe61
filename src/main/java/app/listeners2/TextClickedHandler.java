package app.listeners2;

import android.view.View;

import com.soltator.checkout.activities.OrderConfirmationActivity;

import app.common.ClickCallback;
import yp.ActivityHelper;

/**
 * Clicks on the order confirmation's texts. Kind 1: the "questions? contact support" text opens
 * support.
 */
public final class TextClickedHandler implements ClickCallback {
    public final OrderConfirmationActivity activity;
    public final int kind;

    public TextClickedHandler(OrderConfirmationActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            ActivityHelper.launchSupport(activity, null);
        }
    }
}
