package com.facebook.bolts;

import android.content.Intent;
import android.os.Bundle;

import app.adapters.ReviewSectionHolder;
import app.deeplink.ShoppingCartActivity2;
import app.deeplink.ShoppingCartAddressCallback;
import app.searchconfig.SearchCategory;
import app.ui2.CartRepository;
import app.ui.SearchAllSoltatorFragment2;
import explore.ExploreTaskHolder;
import search.AddressData;

import com.soltator.jsonModels.ShipTo;
import com.soltator.marketsection.ShoppingCartFragment;
import com.soltator.marketsection.activities.IxdaTixSubscriptionManagementActivity2;
import com.soltator.models.Explore;
import com.soltator.restmanager.vivinomodels.CartBackend;

import java.util.List;

import soltator.web.app.R;

/**
 * R8 lambda group of the app's runnables: the int picks the case, target, arg1 and arg2 are its
 * captures.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg1;
    public final Object arg2;

    public DispatchRunnable(int i, Object target, Object arg1, Object arg2) {
        this.kind = i;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2: {
                // The existing results adapter takes the new items instead of a new adapter.
                SearchAllSoltatorFragment2 fragment = (SearchAllSoltatorFragment2) this.target;
                ReviewSectionHolder adapter = fragment.resultsAdapter;
                if (adapter == null) {
                    return;
                }
                adapter.setItems((List) this.arg2);
                if (fragment.searchCategory != SearchCategory.SEARCH_SUGGESTIONS_BASIC) {
                    adapter.applyResults(false, (String) this.arg1, fragment.grapeSuggestions, fragment.regionSuggestions,
                            fragment.wineSuggestions, fragment.styleSuggestions, fragment.countrySuggestions);
                }
                return;
            }
            case 5: {
                // The cart's shipping countries are loaded: the cart opens in the screen's
                // container with its ship-to format.
                ShoppingCartActivity2 activity = ((ShoppingCartAddressCallback) this.target).cartActivity;
                activity.showProgress(false);
                if (activity.isFinishing()) {
                    return;
                }
                CartBackend cart = (CartBackend) this.arg1;
                // A cart gone from the user's carts meanwhile closes the screen, as the cart's
                // fragment does
                if (CartRepository.getCart(cart.id) == null) {
                    activity.supportFinishAfterTransition();
                    return;
                }
                Bundle args = new Bundle();
                args.putLong("ARG_SHOPPING_CART_ID", cart.id);
                args.putSerializable("ARG_SHIP_TO", (ShipTo) this.arg2);
                ShoppingCartFragment fragment = new ShoppingCartFragment();
                fragment.setArguments(args);
                activity.getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, fragment)
                        .commitAllowingStateLoss();
                return;
            }
            case 6: {
                // The edited address (with its details) becomes the subscription's shipping
                // address back on the UI thread (inferred).
                IxdaTixSubscriptionManagementActivity2 activity = (IxdaTixSubscriptionManagementActivity2) this.target;
                AddressData address = (AddressData) this.arg2;
                activity.runOnUiThread(() -> {
                    activity.progressBar.hide();
                    activity.updateShippingAddress(address);
                });
                return;
            }
            case 7:
                // The explore results are shown in their card (inferred).
                ((ExploreTaskHolder) this.target).showResults((Explore) this.arg1, (List) this.arg2);
                return;
            default:
                return;
        }
    }
}
