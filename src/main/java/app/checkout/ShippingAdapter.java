package app.checkout;

import android.content.Context;

import com.soltator.restmanager.vivinomodels.CartBackend;

import java.util.ArrayList;

import app.models.ShippingOptionsModel;
import app.ui2.CartOperations;
import app.ui2.CartRepository;
import shipping.CarrierAdapter;

/**
 * The carrier services a cart can ship with, on the review-order screen (not the order-history
 * band of app.adapters.ShippingAdapter). A tap on a service tells the carrier listener.
 */
public final class ShippingAdapter extends CarrierAdapter {
    public final Context context;
    public final CartOperations.CartActionListener actionListener;
    public final ShippingOptionsModel model = new ShippingOptionsModel();

    public ShippingAdapter(Context context, CartBackend cart, ShippingType.CarrierListener listener,
                           CartOperations.CartActionListener actionListener) {
        super(new ArrayList<>(), listener);
        this.context = context;
        this.actionListener = actionListener;
        model.cart = cart;
        model.carrierServices = carriers;
        refresh();
    }

    /** Shows the services of the stored cart again, after the cart changed. */
    public void refresh() {
        if (model.cart != null && model.cart.id != null) {
            CartBackend stored = CartRepository.getCart(model.cart.id);
            if (stored != null) {
                model.cart = stored;
            }
        }
        carriers.clear();
        if (model.cart != null && model.cart.carrier_service_details != null) {
            carriers.addAll(model.cart.carrier_service_details);
        }
        notifyDataSetChanged();
    }
}
