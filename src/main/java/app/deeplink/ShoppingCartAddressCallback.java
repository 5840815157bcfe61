package app.deeplink;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.ShipTo;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.marketsection.R;
import com.soltator.restmanager.vivinomodels.CartBackend;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.runnables2.SwitchRunnable;
import app.ui2.CartRepository;

/**
 * Handles the address format fetched when one cart is opened. With a ship-to section, it reloads
 * the cart on a background thread; otherwise it shows a generic error.
 */
public final class ShoppingCartAddressCallback implements CartRepository.AddressFormatCallback {
    public final ShoppingCartActivity2 cartActivity;
    public final CartBackend backend;

    public ShoppingCartAddressCallback(ShoppingCartActivity2 shoppingCartActivity2, CartBackend cartBackend) {
        this.cartActivity = shoppingCartActivity2;
        this.backend = cartBackend;
    }

    @Override
    public final void onFailure(String str) {
        this.cartActivity.showProgress(false);
    }

    @Override
    public final void onSuccess(AddressFormat addressFormat) {
        // A finishing activity gets no further UI updates, not even hiding progress.
        if (this.cartActivity.isFinishing()) {
            return;
        }
        this.cartActivity.showProgress(false);
        ShipTo shipTo = addressFormat == null ? null : addressFormat.ship_to;
        if (shipTo != null) {
            // Progress is shown again while the one-cart list loads off the main thread.
            this.cartActivity.showProgress(true);
            ShoppingCartActivity2 shoppingCartActivity2 = this.cartActivity;
            CartBackend cartBackend = this.backend;
            com.facebook.bolts.DispatchRunnable onLoaded = new com.facebook.bolts.DispatchRunnable(5, this, cartBackend, shipTo);
            ArrayList<CartBackend> list = new ArrayList<>(1);
            list.add(cartBackend);
            // Each call creates its own single-thread executor.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new SwitchRunnable(6, shoppingCartActivity2, list, onLoaded));
            executor.shutdown();
            return;
        }
        // A null format, or one without ship_to, ends in the generic error snackbar.
        ShoppingCartActivity2 activity = this.cartActivity;
        CoreApplication.showSnackbar(activity, activity.getString(R.string.something_went_wrong_please_try_again_later));
    }
}
