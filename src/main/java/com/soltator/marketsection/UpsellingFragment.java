package com.soltator.marketsection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltator.jsonModels.ShipTo;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.cart.CartViewBinder;
import app.ui2.BandSource;
import app.ui2.CartRepository;
import app.ui2.RemoteConfigHelper;
import cartlist.CartFooterSection;
import cartlist.CartItemsSection;
import cartlist.CartTextFormatter;
import cartlist.MerchantTopWinesBandSection;
import ui.listeners.ViewClickHandler;

/**
 * The cart just added to ("ARG_SHOPPING_CART_ID"), with more wines of its merchant when
 * "ARG_OFFER_MERCHANT" is set; checkout goes on to the cart's order summary.
 */
public class UpsellingFragment extends LazyLoadingListFragment implements CartViewBinder.ErrorMessage {

    public CartBackend cartData;
    // The upsell shows one cart, so its flow counts as the single cart's (inferred)
    public BandSource navigationSource = BandSource.SINGLE_CART;
    public ShipTo shipTo;
    public CartItemsSection cartItemsSection;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shopping_cart;
    }

    @Override
    public void setUpAdapters() {
        if (cartData == null) {
            return;
        }
        addSection(cartItemsSection = new CartItemsSection(adapter, getActivity(), cartData, RemoteConfigHelper.getInstance()));
        if (getArguments().getBoolean("ARG_OFFER_MERCHANT", false)) {
            addSection(new MerchantTopWinesBandSection(adapter, getActivity(), getParentFragmentManager(), cartData.merchant_id, navigationSource));
        }
        addSection(new CartFooterSection(adapter, getActivity(), cartData));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        cartData = CartRepository.getCart(getArguments().getLong("ARG_SHOPPING_CART_ID"));
        shipTo = (ShipTo) getArguments().getSerializable("ARG_SHIP_TO");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        TextView checkout = view.findViewById(R.id.checkout);
        checkout.setText(R.string.checkout);
        checkout.setVisibility(View.VISIBLE);
        checkout.setOnClickListener(new ViewClickHandler(this, 27));
        // The upsell leads on to this cart's checkout: the cart screen's other actions stay hidden
        view.findViewById(R.id.browse_merchant).setVisibility(View.GONE);
        view.findViewById(R.id.delete_cart).setVisibility(View.GONE);
        view.findViewById(R.id.ice_packs_include).setVisibility(View.GONE);
        view.findViewById(R.id.progressBarContainer).setVisibility(View.GONE);
        CartTextFormatter.bindTotalSavings(cartData, requireActivity(), view.findViewById(R.id.cart_total_savings));
        CartTextFormatter.bindFreeShippingMessage(cartData, view.findViewById(R.id.free_shipping_message));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The activity calls this again on a new intent: the cart is read afresh
        if (cartData != null) {
            cartData = CartRepository.getCart(cartData.id);
            if (cartItemsSection != null && cartData != null) {
                cartItemsSection.cart = cartData;
                cartItemsSection.refresh();
            }
        }
    }
}
