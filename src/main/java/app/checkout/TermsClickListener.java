/*
 * Click callback with two uses chosen by type. Type 0 expects a checkout fragment and a cart and
 * shows the merchant's terms address in the payment sheet. Any other type expects a wishlist
 * adapter and a user and opens that user's profile from the adapter's activity.
 */
package app.checkout;

import android.view.View;

import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.restmanager.vivinomodels.CartBackend;

import java.io.Serializable;

import activity.feed.ActivityFeedAdapter;
import activity.feed.WishlistAdapter;

import app.common.CheckoutFragment;
import app.common.ClickCallback;

public final class TermsClickListener implements ClickCallback
{
    public final int type;
    public final Object target;
    public final Serializable argument;
    
    public TermsClickListener(final Object target, final Serializable argument, final int type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

	@Override
	public void onClick(View view) {
		switch (type) {
			case 0: {
				LegalTermsHelper.openTermsPage((CheckoutFragment)target, ((CartBackend)argument).merchant.tos_url);
				break;
			}
			default: {
				// A target that is not a WishlistAdapter fails at this cast.
				final ActivityFeedAdapter adapter = (WishlistAdapter)this.target;
				final User user = (User)this.argument;
				ActivityFeedAdapter.openUserProfile(adapter.activity, user.getId());
			}
		}
	}
}
