package cartviews;

import android.content.Intent;
import android.view.View;

import com.soltator.checkout.activities.OrderSummaryIntermediateActivity;
import com.soltator.marketsection.ShoppingCartFragment;

/** Clicks of the single cart screen; the int picks the action. */
public final class ViewClickHandler implements View.OnClickListener {
    public final ShoppingCartFragment fragment;
    public final int kind;

    public ViewClickHandler(ShoppingCartFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 15: {
                // Checkout loads the cart again and goes on to its order summary (as on the carts
                // overview)
                Intent intent = new Intent(fragment.activity, OrderSummaryIntermediateActivity.class);
                intent.putExtra("ARG_SHOPPING_CART_ID", fragment.cart.id);
                fragment.activity.startActivity(intent);
                return;
            }
            default:
                return;
        }
    }
}
