/*
 * Shows one row per shopping cart, and each row holds its own nested SectionAdapter. That adapter
 * has a cart-summary section at index 0 and an ice-pack section at index 1. onCreateViewHolder
 * builds the nested adapter and wires the checkout and continue buttons. onBindViewHolder fills
 * those sections from the cart at that position. The adapter is also the CartCallback for its cart
 * operations and forwards refreshes and loading-view changes to the host, which must be a
 * ShoppingCartsOverviewFragment for those casts to succeed.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.cart.CartSummarySection;
import app.cart.CartViewBinder;
import app.cart.IcePackSection;
import app.checkout.IcePackLoader;
import app.soldalin.BandRowBase;
import app.feed.CartDataLoader;
import app.sections.SectionAdapter;
import app.ui2.BandSource;
import app.ui2.CartOperations;
import app.ui2.CartRepository;
import app.ui2.RemoteConfigHelper;
import com.soltator.marketsection.R;
import com.soltator.marketsection.ShoppingCartsOverviewFragment;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.views.SpannableTextView;

import java.util.ArrayList;
import java.util.List;

public final class ShoppingCartsAdapter extends RecyclerView.Adapter implements CartOperations.CartCallback {

    public final FragmentActivity activity;

    /**
     * Source of the remote flag that gates the free-shipping message.
     */
    public final RemoteConfigHelper featureFlags;

    /**
     * Every callback here casts this host to ShoppingCartsOverviewFragment.
     */
    public CartOverviewHost listener;

    /**
     * Must be non-null before the list is shown, because getItemCount reads its size without a
     * check.
     */
    public List<CartBackend> carts;

    public static final class CartViewHolder extends RecyclerView.ViewHolder {

        public final TextView checkout;

        public final Button continueButton;

        public final SpannableTextView freeShippingMessage;

        public final RecyclerView recyclerView;

        public final SpannableTextView totalSavings;

        public CartViewHolder(View view) {
            super(view);
            this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            this.checkout = (TextView) view.findViewById(R.id.checkout);
            this.freeShippingMessage = (SpannableTextView) view.findViewById(R.id.free_shipping_message);
            this.continueButton = (Button) view.findViewById(R.id.continue_button);
            this.totalSavings = (SpannableTextView) view.findViewById(R.id.cart_total_savings);
        }
    }

    /**
     * Has no methods of its own, so the host's methods are reached only by casting.
     */
    public interface CartOverviewHost {
    }

    public ShoppingCartsAdapter(FragmentActivity activity, ArrayList carts, CartOverviewHost listener, RemoteConfigHelper featureFlags) {
        this.activity = activity;
        this.carts = carts;
        this.listener = listener;
        this.featureFlags = featureFlags;
    }

    @Override
    public final void onCartUpdated(CartBackend cartBackend) {
        ((ShoppingCartsOverviewFragment) this.listener).refreshCart(cartBackend);
    }

    @Override
    public final void showProgress() {
        ((ShoppingCartsOverviewFragment) this.listener).loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void hideProgress() {
        ((ShoppingCartsOverviewFragment) this.listener).loadingView.setVisibility(View.GONE);
    }

    @Override
    public final int getItemCount() {
        return this.carts.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CartViewHolder cartViewHolder = (CartViewHolder) viewHolder;
        // A null list or a null cart leaves the row unbound, so a recycled holder keeps what it
        // last showed.
        if (this.carts != null) {
            CartBackend cart = (CartBackend) this.carts.get(position);
            if (cart != null) {
                SectionAdapter sectionAdapter = (SectionAdapter) cartViewHolder.recyclerView.getAdapter();
                // These casts rely on onCreateViewHolder adding the summary section first and the
                // ice-pack section second. Changing that order breaks them.
                CartSummarySection summarySection = (CartSummarySection) sectionAdapter.getSection(0);
                summarySection.cart = cart;
                summarySection.refresh();
                IcePackSection icePackSection = (IcePackSection) sectionAdapter.getSection(1);
                if (cart.supportsIcePack()) {
                    // A new loader and callback are built on each bind, so ice-pack actions act on
                    // the cart now shown and not on one the recycled holder showed before.
                    icePackSection.loader = new IcePackLoader(this.activity, cart.id, new CartActionCallback(this, cart));
                    icePackSection.visible = true;
                } else {
                    icePackSection.visible = false;
                }
                // Checkout can be pressed only when the cart is valid.
                cartViewHolder.checkout.setEnabled(cart.valid);
                // The continue button is shown only when the merchant exists, is not hidden,
                // allows checkout, and canContinueShopping returns true. Every other case hides
                // it.
                if (cart.merchant != null && !cart.merchant.hidden && CartRepository.isCheckoutAllowed(cart.merchant)) {
                    if (CartOperations.canContinueShopping(cart)) {
                        cartViewHolder.continueButton.setVisibility(View.VISIBLE);
                    } else {
                        cartViewHolder.continueButton.setVisibility(View.GONE);
                    }
                } else {
                    cartViewHolder.continueButton.setVisibility(View.GONE);
                }
                CartViewBinder.bindTotalSavings(cart, this.activity, cartViewHolder.totalSavings);
                RemoteConfigHelper remoteConfigHelper = this.featureFlags;
                // The message is bound only when the remote value is exactly 1. Otherwise the view
                // keeps whatever the layout or an earlier bind gave it.
                if (remoteConfigHelper.getRemoteLong("show_carts_free_shipping") == 1L) {
                    CartViewBinder.bindFreeShippingMessage(cart, cartViewHolder.freeShippingMessage);
                }
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Each row gets its own nested adapter and sections. They are built once per holder and
        // reused on every rebind.
        CartViewHolder cartViewHolder = new CartViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.shopping_carts_overview_item, parent, false));
        SectionAdapter adapter = new SectionAdapter();
        FragmentActivity activity = this.activity;
        activity.getSupportFragmentManager();
        BandSource source = BandSource.CART_OVERVIEW;
        // The data loader reports back to this adapter as its CartCallback.
        CartDataLoader dataLoader = new CartDataLoader(activity, this, null, source, null, null);
        CartSummarySection summarySection = new CartSummarySection(adapter, this.activity, null, null, source, dataLoader);
        summarySection.inOverview = true;
        summarySection.visible = true;
        adapter.addSection(summarySection);
        BandRowBase icePackSection = new IcePackSection(adapter);
        // The ice-pack section stays hidden until a bind finds a cart that supports ice packs.
        icePackSection.visible = false;
        adapter.addSection(icePackSection);
        cartViewHolder.recyclerView.setAdapter(adapter);
        // Both button listeners receive the holder, so they can read the row's position when the
        // click happens.
        cartViewHolder.checkout.setOnClickListener(new com.stripe.android.view.ClickDispatcher(21, this, cartViewHolder));
        cartViewHolder.continueButton.setOnClickListener(new com.stripe.android.stripe3ds2.views.ClickDispatcher(28, this, cartViewHolder));
        return cartViewHolder;
    }
}
