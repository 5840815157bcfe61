package cartviews;

import android.view.View;

import com.soltator.marketsection.ShoppingCartFragment;

import app.checkout.ActionClickListener;

/**
 * Clicks of the single cart screen, run by the app's shared click cases (ActionClickListener,
 * same kind): 16 is "browse merchant", which opens the store of the cart's merchant.
 */
public final class ViewClickListener implements View.OnClickListener {
    private final ActionClickListener clicks;

    public ViewClickListener(ShoppingCartFragment fragment, int kind) {
        this.clicks = new ActionClickListener(fragment, kind);
    }

    @Override
    public void onClick(View view) {
        clicks.onClick(view);
    }
}
