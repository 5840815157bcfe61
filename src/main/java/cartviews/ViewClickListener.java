package cartviews;

import android.content.Intent;
import android.view.View;

import com.soltator.marketsection.ShoppingCartFragment;

/** Clicks of the single cart screen; the int picks the action. */
public final class ViewClickListener implements View.OnClickListener {
    public final ShoppingCartFragment fragment;
    public final int kind;

    public ViewClickListener(ShoppingCartFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 16: {
                // "Browse merchant" opens the store of the cart's merchant
                Intent intent = new Intent();
                intent.setClassName(fragment.activity, "com.soltator.activities.ExploreResultsActivity");
                intent.putExtra("merchant_id", fragment.cart.merchant_id);
                fragment.activity.startActivity(intent);
                return;
            }
            default:
                return;
        }
    }
}
