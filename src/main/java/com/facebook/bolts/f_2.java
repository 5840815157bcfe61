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
 * R8 lambda group of the app's runnables: the int picks the case, b, c and d are its captures.
 */
public final class f_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;
    public final Object d;

    public f_2(int i, Object target, Object arg1, Object arg2) {
        this.a = i;
        this.b = target;
        this.c = arg1;
        this.d = arg2;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 2: {
                // The existing results adapter takes the new items instead of a new adapter.
                SearchAllSoltatorFragment2 fragment = (SearchAllSoltatorFragment2) this.b;
                ReviewSectionHolder adapter = fragment.resultsAdapter;
                if (adapter == null) {
                    return;
                }
                adapter.setItems((List) this.d);
                if (fragment.searchCategory != SearchCategory.SEARCH_SUGGESTIONS_BASIC) {
                    adapter.applyResults(false, (String) this.c, fragment.grapeSuggestions, fragment.regionSuggestions,
                            fragment.wineSuggestions, fragment.styleSuggestions, fragment.countrySuggestions);
                }
                return;
            }
            case 5: {
                // The cart's shipping countries are loaded: the cart opens in the screen's
                // container with its ship-to format.
                ShoppingCartActivity2 activity = ((ShoppingCartAddressCallback) this.b).cartActivity;
                activity.showProgress(false);
                if (activity.isFinishing()) {
                    return;
                }
                CartBackend cart = (CartBackend) this.c;
                // A cart gone from the user's carts meanwhile closes the screen, as the cart's
                // fragment does
                if (CartRepository.getCart(cart.id) == null) {
                    activity.supportFinishAfterTransition();
                    return;
                }
                Bundle args = new Bundle();
                args.putLong("ARG_SHOPPING_CART_ID", cart.id);
                args.putSerializable("ARG_SHIP_TO", (ShipTo) this.d);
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
                IxdaTixSubscriptionManagementActivity2 activity = (IxdaTixSubscriptionManagementActivity2) this.b;
                AddressData address = (AddressData) this.d;
                activity.runOnUiThread(() -> {
                    activity.progressBar.hide();
                    activity.updateShippingAddress(address);
                });
                return;
            }
            case 7:
                // The explore results are shown in their card (inferred).
                ((ExploreTaskHolder) this.b).showResults((Explore) this.c, (List) this.d);
                return;
            default:
                return;
        }
    }
}
