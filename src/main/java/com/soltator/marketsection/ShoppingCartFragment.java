/*
 * Shows one merchant's shopping cart as a sectioned list, with checkout, browse and delete
 * buttons, a savings line, an optional free-shipping line and an optional ice-pack panel. onCreate
 * loads the cart from CartRepository by the id in the arguments and fetches the services.
 * onCreateView binds the views and the presenter, then refreshViews runs a CartDataLoader through
 * the presenter and decides which buttons appear. onCartLoaded applies the cart it is given, while
 * onResume and the refresh event re-read the cart from the repository and redraw. A cart that is
 * gone from the repository closes the activity, and EventBus delivery is live only between onStart
 * and onStop.
 */
package com.soltator.marketsection;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.di.AppComponent;
import com.soltator.checkout.activities.IcePackInfoActivity;
import com.soltator.jsonModels.ShipTo;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.SpannableTextView;

import app.analytics.Analytics;

import app.promo.CartHelper;
import app.promo.VintageHighlighter;

import callbacks.CartLoaderCallback;

import app.events.CartChangedEvent;
import app.events.CartRefreshEvent;
import app.events.CartSyncEvent;

import cartlist.CartFooterSection;
import cartlist.CartItemsSection;
import app.cart.CartSummarySection;
import cartlist.CartTextFormatter;
import cartlist.MerchantBestSellersBandSection;
import cartlist.MerchantBundlesBandSection;
import cartlist.MerchantCollectionsBandSection;
import cartlist.MerchantDealsBandSection;
import cartlist.MerchantGiftsBandSection;
import cartlist.MerchantNameBandSection;
import cartlist.MerchantNewArrivalsBandSection;
import cartlist.MerchantTopWinesBandSection;
import cartlist.MerchantVintagesSection;
import cartlist.RecommendedVintagesSection;
import cartlist.VintageListItem;
import cartlist.WineStyleVintagesSection;

import app.checkout.IcePackLoader;
import cartviews.ViewClickHandler;
import cartviews.ViewClickListener;

import app.ui2.BandSource;
import app.ui2.CartOperations;
import app.ui2.CartRepository;
import app.ui2.RemoteConfigHelper;

import decorations.SpacingItemDecoration;


import app.feed.CartDataLoader;

import app.util.NetworkUtils;

import api.Tracker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import dagger.hilt.EntryPoints;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives cart results, vintage removals and loading-state calls from CartOperations through the
 * two implemented interfaces; onCartLoaded and the loading methods touch views only while an
 * activity is present.
 */
public class ShoppingCartFragment extends LazyLoadingListFragment implements CartOperations.CartCallback, CartOperations.LoadingListener {

    public static final int NO_REQUEST_CODE = 0;
    /**
     * Set in onCreate from the application's Hilt entry point, so it is null before onCreate; the
     * delete-cart request goes through it.
     */
    public SoltatorGoRestInterface api;
    public Tracker analyticsTracker;
    /**
     * Read by refreshViews for the free-shipping switch and handed to the cart items section.
     */
    public RemoteConfigHelper settingsStore;

    /**
     * Built in onCreateView; refreshViews dereferences it, so refreshViews must not run before
     * onCreateView.
     */
    public CartOperations.CartPresenter cartPresenter;
    /**
     * Read from the arguments in onCreate and passed to the presenter in onCreateView.
     */
    public ShipTo shipTo;

    /**
     * Filled by the vintage sections through WineIdProvider.addWineId; nothing here clears it, so
     * ids build up for the fragment's lifetime.
     */
    public final ArrayList<Long> extraWineIds = new ArrayList<Long>();
    /**
     * Captured once in onCreate; some methods null-check it and others use it directly.
     */
    public FragmentActivity activity;
    public CartItemsSection cartItemsAdapter;
    /**
     * Replaced on resume, on refresh events and on each load; a null cart leads to the screen
     * closing.
     */
    public CartBackend cart;
    /**
     * Comes from the arguments and may be null; onVintageRemoved writes the shortened list back to
     * the arguments so a recreated fragment sees it.
     */
    public ArrayList<Long> unavailableVintageIds;
    public TextView browseMerchantButton;
    public TextView checkoutButton;
    public TextView deleteCartButton;
    public SpannableTextView cartTotalSavings;
    public SpannableTextView freeShippingMessage;
    /**
     * Computed once in onCreateView and not recomputed when the cart is replaced.
     */
    public boolean canCheckout;
    /**
     * Created lazily by updateIcePack together with icePackHolder and then reused.
     */
    public IcePackLoader icePackPresenter;
    public View icePackContainer;
    public IcePackLoader.IcePackViewHolder icePackHolder;
    public View progressContainer;
    public CartSummarySection cartSummaryAdapter;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_shopping_cart;
    }

    @Override
    public final synchronized void setUpAdapters() {
        if (cart != null) {
            // Load cart item adapters
            addSection(cartItemsAdapter = new CartItemsSection(adapter, activity, cart, settingsStore));
            addSection(cartSummaryAdapter = new CartSummarySection(adapter, activity, cart));
            if (!CartRepository.isCartValid(cart) || !CartOperations.isMerchantAvailable(cart)) {
                // If the cart is invalid or the merchant unavailable don't add any further sections
                return;
            }

            // Shared by the three vintage sections. Example: extraWineIds [5] and items whose
            // wines are 7 and 9 give [5, 7, 9]; with no items the live extraWineIds list itself is
            // returned, not a copy.
            VintageListItem.WineIdProvider wineIdProvider = new VintageListItem.WineIdProvider() {
                @Override
                public void addWineId(long id) {
                    extraWineIds.add(id);
                }

                @Override
                public ArrayList getWineIds() {
                    if (cart != null && cart.items != null && !cart.items.isEmpty()) {
                        List<CartItemBackend> items = cart.items;
                        // Capacity covers both lists, but items with a null vintage or wine are
                        // skipped, and duplicate ids are kept.
                        ArrayList<Long> wineIds = new ArrayList(items.size() + extraWineIds.size());
                        wineIds.addAll(extraWineIds);
                        for (CartItemBackend item : items) {
                            if (item != null && item.vintage != null && item.vintage.wine != null) {
                                wineIds.add(item.vintage.wine.getId());
                            }
                        }
                        return wineIds;
                    }
                    return extraWineIds;
                }
            };

            // The three vintage sections use the child fragment manager, while the band sections
            // below use getFragmentManager.
            addSection(new RecommendedVintagesSection(wineIdProvider, adapter, activity, getChildFragmentManager(), cart.merchant_id));

            addSection(new WineStyleVintagesSection(wineIdProvider, adapter, activity, getChildFragmentManager(), cart.merchant_id, cart.getWineStyleIds()));

            addSection(new MerchantVintagesSection(wineIdProvider, adapter, activity, getChildFragmentManager(), cart.merchant_id));

            // The merchant name is passed as null when the cart has no merchant object.
            MerchantNameBandSection merchantNameBandSection = new MerchantNameBandSection(adapter, activity, getFragmentManager(), cart.merchant_id, cart.merchant != null ? cart.merchant.getName() : null, BandSource.SINGLE_CART);
            // Each band receives the cart through setCart after construction and before it is
            // added.
            merchantNameBandSection.setCart(cart);
            addSection(merchantNameBandSection);

            MerchantTopWinesBandSection topWinesBandSection = new MerchantTopWinesBandSection(adapter, activity, getFragmentManager(), cart.merchant_id, BandSource.SINGLE_CART);
            topWinesBandSection.setCart(cart);
            addSection(topWinesBandSection);
            MerchantDealsBandSection dealsBandSection = new MerchantDealsBandSection(adapter, activity, getFragmentManager(), cart.merchant_id, BandSource.SINGLE_CART);
            dealsBandSection.setCart(cart);
            addSection(dealsBandSection);

            MerchantCollectionsBandSection collectionsBandSection = new MerchantCollectionsBandSection(adapter, activity, getFragmentManager(), cart.merchant_id, BandSource.SINGLE_CART);
            collectionsBandSection.setCart(cart);
            addSection(collectionsBandSection);


            MerchantBundlesBandSection bundlesBandSection = new MerchantBundlesBandSection(adapter, activity, getFragmentManager(), cart.merchant_id, BandSource.SINGLE_CART);
            bundlesBandSection.setCart(cart);
            addSection(bundlesBandSection);
            MerchantGiftsBandSection giftsBandSection = new MerchantGiftsBandSection(adapter, activity, getFragmentManager(), cart.merchant_id, BandSource.SINGLE_CART);
            giftsBandSection.setCart(cart);
            addSection(giftsBandSection);

            MerchantNewArrivalsBandSection newArrivalsBandSection = new MerchantNewArrivalsBandSection(adapter, activity, getFragmentManager(), cart.merchant_id, BandSource.SINGLE_CART);
            newArrivalsBandSection.setCart(cart);
            addSection(newArrivalsBandSection);
            MerchantBestSellersBandSection bestSellersBandSection = new MerchantBestSellersBandSection(adapter, activity, getFragmentManager(), cart.merchant_id, BandSource.SINGLE_CART);
            bestSellersBandSection.setCart(cart);
            addSection(bestSellersBandSection);

            // Added last, so the footer follows every band.
            addSection(new CartFooterSection(adapter, activity, cart));

        } else {
            // A cart missing from the repository has nothing to show, so the activity is closed.
            activity.supportFinishAfterTransition();
        }
    }

    /**
     * Handle delete cart
     */
    public final void confirmClearCart() {
        // Offline, only a snackbar appears; online, the dialog has just the confirming button, and
        // dismissing it does nothing.
        if (NetworkUtils.isConnected()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.clear_cart_question_mark);
            builder.setPositiveButton(R.string.clear_cart, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    analyticsTracker.track(Analytics.AnalyticsEvent.CART_BUTTON_DELETE_CART);
                    // The cart id is read from the field when the button is tapped, not when the
                    // dialog was built.
                    api.deleteCart(cart.id).enqueue(new Callback<Void>() {
                        @Override
                        public void onResponse(Call<Void> call, Response<Void> response) {
                            // Retrofit calls onResponse for any HTTP reply, including non-success
                            // codes, so the local cart is removed whenever the server answered.
                            CartRepository.removeCart(cart.id);
                            // The activity is looked up again because the fragment may have been
                            // detached while the request ran; this local shadows the field.
                            FragmentActivity activity = getActivity();
                            if (activity != null) {
                                activity.supportFinishAfterTransition();
                            }
                        }

                        @Override
                        public void onFailure(Call<Void> call, Throwable t) {
                            // Uses the activity field captured in onCreate.
                            CartOperations.showDeleteError(activity);
                        }
                    });
                }
            });

            builder.show();
        } else {
            CoreApplication.showNoInternetSnackbar(activity);
        }
    }

    public final void refreshViews() {
        // All three buttons start hidden, so each refresh shows only those whose conditions hold
        // for the current cart.
        browseMerchantButton.setVisibility(View.GONE);
        checkoutButton.setVisibility(View.GONE);
        deleteCartButton.setVisibility(View.GONE);
        // Fails early when the fragment is not attached
        getParentFragmentManager();
        // A new loader is built on every refresh and replaces the presenter's previous one.
        CartDataLoader loader = new CartDataLoader(activity, this, cart, BandSource.SINGLE_CART, unavailableVintageIds, new CartLoaderCallback(this));
        cartPresenter.loader = loader;
        // Null or empty ids give false; a list holding [42] gives true.
        cartPresenter.hasUnavailableVintages = unavailableVintageIds != null && !unavailableVintageIds.isEmpty();
        cartPresenter.load(cart, true);

        // Set merchant button once cart is loaded
        if (cart.merchant == null || cart.merchant.hidden || !CartRepository.isCheckoutAllowed(cart.merchant)) {
            // Delete is shown when the merchant is missing, hidden or disallows checkout;
            // otherwise browse appears only when canCheckout, fixed in onCreateView, is false.
            deleteCartButton.setVisibility(View.VISIBLE);
            deleteCartButton.setOnClickListener(new app.clicks.ActionClickListener(this, 17));
        } else if (!canCheckout) {
            browseMerchantButton.setVisibility(View.VISIBLE);
            browseMerchantButton.setOnClickListener(new ViewClickListener(this, 16));
        }

        CartTextFormatter.bindTotalSavings(cart, activity, cartTotalSavings);

        // The items section gets the current cart object, since the field may have been replaced
        // by a reload.
        cartItemsAdapter.cart = cart;
        cartItemsAdapter.refresh();

        cartItemsAdapter.refresh();

        // Checkout needs all three: the presenter's flag, a valid cart and a merchant that allows
        // checkout.
        if (cartPresenter.checkoutEnabled && cart.valid && CartRepository.isCheckoutAllowed(cart.merchant)) {
            checkoutButton.setVisibility(View.VISIBLE);
            checkoutButton.setOnClickListener(new ViewClickHandler(this, 15));
        }

        // Runs after the browse button may have been shown, so direct-purchase carts always end
        // with it hidden.
        if (CartOperations.isDirectPurchase(cart)) {
            // Ignore shopping carts from direct purchase merchants
            browseMerchantButton.setVisibility(View.GONE);
        }

        // Only a remote value of exactly 1 binds the message; any other value skips binding.
        if (settingsStore.getRemoteLong("show_carts_free_shipping") == 1) {
            CartTextFormatter.bindFreeShippingMessage(cart, freeShippingMessage);
        }
    }

    /**
     * Needs icePackContainer, so it can run only after onCreateView; a null cart or one without
     * ice-pack support hides the panel.
     */
    public final void updateIcePack(final CartBackend cart) {
        if (cart != null && cart.supportsIcePack()) {
            // Presenter and holder are built once; later calls only update cartId, because the
            // cart object may have changed.
            if (icePackPresenter == null || icePackHolder == null) {
                icePackPresenter = new IcePackLoader(activity, cart.id, new CartOperations.CartActionListener() {
                    @Override
                    public void onIcePackStateChanged(boolean checked) {
                        // Toggling reloads the cart, passing the checked state as the refresh
                        // flag.
                        reloadCart(ShoppingCartFragment.this, checked);
                    }

                    @Override
                    public void onInfoRequested() {
                        Intent intent = new Intent(activity, IcePackInfoActivity.class);
                        intent.putExtra("ARG_SHOPPING_CART_ID", cart.id);
                        // The result for 1006 is handled in onActivityResult.
                        startActivityForResult(intent, 1006);
                    }
                });
                icePackHolder = new IcePackLoader.IcePackViewHolder(icePackContainer);
                icePackPresenter.setViewHolder(icePackHolder);
            }
            icePackPresenter.cartId = cart.id;
            icePackPresenter.load(icePackHolder);
            icePackContainer.setVisibility(View.VISIBLE);
        } else {
            icePackContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onCartLoaded(CartBackend cart) {
        // Saved before the activity check, so a load finishing after detach still updates the
        // repository, while views are touched only when attached.
        CartRepository.saveCart(cart);
        if (getActivity() != null) {
            this.cart = cart;
            CartRepository.saveCart(cart);
            refreshViews();
            updateIcePack(cart);
            CartHelper.updateSummary(cart, cartSummaryAdapter);
        }
    }

    public static void reloadCart(ShoppingCartFragment fragment, boolean refresh) {
        // Calls refreshCart with the caller's refresh flag and false for the last argument.
        CartOperations.refreshCart(fragment.activity, fragment, fragment.cart, refresh, false);
    }

    @Override
    public final void onVintageRemoved(Long vintageId) {
        // vintageId is a Long, so ArrayList.remove(Object) removes the first equal id rather than
        // an index; the list must not be null here.
        unavailableVintageIds.remove(vintageId);
        getArguments().putSerializable("unavailable_vintages", unavailableVintageIds);
        refreshViews();
        CartHelper.updateSummary(cart, cartSummaryAdapter);
    }

    @Override
    public final boolean isCartScreen() {
        return true;
    }

    @Override
    public final void showLoading() {
        if (activity != null) {
            // The activity check uses the field set in onCreate; progressContainer comes from
            // onCreateView.
            progressContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void hideLoading() {
        if (activity != null) {
            progressContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 1006 with RESULT_OK and the extra present is handled; an accepted ice
        // pack triggers a refresh.
        if (requestCode == 1006 && resultCode == Activity.RESULT_OK
                && data != null && data.hasExtra("ARG_ICE_PACK_ACCEPTED")) {
            boolean icePackAccepted = data.getBooleanExtra("ARG_ICE_PACK_ACCEPTED", false);
            if (icePackAccepted) {
                // Refresh the cart
                CartOperations.refreshCart(activity, this, cart, true, false);
            }
        }
        // super runs after the fragment's own handling for every result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The cart, ids, ship-to and services are all set before super.onCreate runs.
        activity = getActivity();
        // getLong returns 0 when the id key is absent.
        cart = CartRepository.getCart(getArguments().getLong("ARG_SHOPPING_CART_ID"));
        // Unchecked cast; the value is null when the key is absent.
        unavailableVintageIds = (ArrayList<Long>) getArguments().getSerializable("unavailable_vintages");
        shipTo = (ShipTo) getArguments().getSerializable("ARG_SHIP_TO");
        // The app's services, which the cart screen's component hands on (the sections read them)
        AppComponent component = EntryPoints.get(CoreApplication.instance, AppComponent.class);
        api = component.restInterface();
        analyticsTracker = component.tracker();
        settingsStore = RemoteConfigHelper.getInstance();
        super.onCreate(savedInstanceState);
        // Enables the menu inflated in onCreateOptionsMenu, whose edit item opens the clear-cart
        // dialog.
        setHasOptionsMenu(true);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_shopping_cart, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super inflates the layout and sets recyclerView, which the decoration needs.
        View returnView = super.onCreateView(inflater, container, savedInstanceState);
        recyclerView.addItemDecoration(new SpacingItemDecoration(getActivity(), 12));

        freeShippingMessage = returnView.findViewById(R.id.free_shipping_message);
        browseMerchantButton = returnView.findViewById(R.id.browse_merchant);
        checkoutButton = returnView.findViewById(R.id.checkout);
        deleteCartButton = returnView.findViewById(R.id.delete_cart);
        cartTotalSavings = returnView.findViewById(R.id.cart_total_savings);
        progressContainer = returnView.findViewById(R.id.progressBarContainer);
        cartPresenter = new CartOperations.CartPresenter(getActivity(), returnView);
        cartPresenter.shipTo = shipTo;
        cartPresenter.bandSource = BandSource.SINGLE_CART;
        cartPresenter.isSingleCart = true;
        // With autoLoad off, loading happens only through the explicit load call in refreshViews.
        cartPresenter.autoLoad = false;

        icePackContainer = returnView.findViewById(R.id.ice_packs_include);
        updateIcePack(cart);
        // False for a null cart, a direct-purchase cart or a merchant that disallows checkout.
        canCheckout = cart != null && !CartOperations.isDirectPurchase(cart) && CartRepository.isCheckoutAllowed(cart.merchant);
        // A null cart has nothing to show: setUpAdapters has closed the screen.
        if (cart != null) {
            refreshViews();
        }
        return returnView;
    }

    @SuppressWarnings("unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    synchronized public void onEvent(final CartChangedEvent event) {
        // Removing the sticky event means it is handled once and not delivered again at the next
        // register in onStart.
        EventBus.getDefault().removeStickyEvent(event);
        VintageHighlighter.highlightVintage(event, adapter, recyclerView);
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final CartRefreshEvent event) {
        // Re-reads the cart by id so the screen shows the stored copy.
        this.cart = cart != null ? CartRepository.getCart(cart.id) : null;
        // A cart no longer stored closes the screen, as in onResume.
        if (cart == null) {
            activity.supportFinishAfterTransition();
            return;
        }
        updateIcePack(cart);
        refreshViews();
        CartHelper.updateSummary(cart, cartSummaryAdapter);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The edit item opens the clear-cart confirmation and consumes the selection.
        if (item.getItemId() == R.id.edit) {
            confirmClearCart();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        // super runs first; the cart is then re-read from the repository, and a fully valid one
        // redraws the ice pack, buttons and summary.
        super.onResume();
        // Ensure we always get the latest synced cart
        cart = cart != null ? CartRepository.getCart(cart.id) : null;
        // A cart no longer stored, or one without a positive id or without an items list, closes the
        // screen.
        if (cart != null && cart.id > 0 && cart.items != null) {
            updateIcePack(cart);
            refreshViews();
            CartHelper.updateSummary(cart, cartSummaryAdapter);
        } else {
            activity.supportFinishAfterTransition();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registered only while started, so non-sticky events sent while stopped are missed;
        // sticky ones arrive at the next registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        // Unregistered before super.onStop, pairing with the registration in onStart.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final CartSyncEvent event) {
        // Needs a non-null cart; the event's item id, quantity and message flag are passed through
        // to handleSync.
        CartOperations.handleSync(getActivity(), this, cart.id, event.itemId, event.quantity, event.showMessage);
    }
}
