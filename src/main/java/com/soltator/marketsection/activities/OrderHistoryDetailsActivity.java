/*
 * Shows one purchase order, identified by the "purchase_id" intent extra. onCreate wires the views
 * and action bar, then calls loadOrder, which fetches the order over REST. On success it fills the
 * header through bindOrderSummary and the item list through a new OrderItemsAdapter; on any other
 * outcome it closes the screen. Later changes arrive two ways. onOrderUpdated stores the new order
 * and returns it as the activity result under "updated_purchase_order". A main-thread bus event
 * rebinds the header and may refresh the adapter's rows. loadOrder relies on purchaseId and the
 * views being set first, which onCreate does before calling it.
 */
package com.soltator.marketsection.activities;

import adapters.OrderItemsAdapter;

import app.analytics.Analytics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.dialogfragments.NotificationDialogFragment;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.marketsection.R;
import com.soltator.views.AnimationUtils;
import com.soltator.views.ViewUtils;

import app.util.NetworkUtils;

import app.dispatch3.DispatchRunnable;

import events.WineClubPreferencesAdapter;

import app.format.DateFormatStyle;

import java.util.Date;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.promo.DefaultDates;
import promo.OrderShipmentsCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.session.UserSession;

import app.util.TextHelpers;

public class OrderHistoryDetailsActivity extends OrderHistoryParent {

    public ActionBar actionBar;
    public RecyclerView itemsRecyclerView;

    @Nullable
    public OrderItemsAdapter adapter;

    /**
     * Read once from the intent in onCreate; it is the key for the fetch and the filter for bus
     * events.
     */
    @Nullable
    public String purchaseId;
    /**
     * Null until the first successful fetch, then replaced by each onOrderUpdated call.
     */
    @Nullable
    public PurchaseOrder purchaseOrder;
    public View detailsContainer;
    /**
     * True only when the "address_change_link" value is exactly "on"; it is handed to every
     * adapter built in loadOrder.
     */
    public boolean addressChangeLinkEnabled;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_order_history_details;
    }

    @Override
    public final void loadOrder() {

        // With no network no request is made, and the parent switches its view flipper to the
        // second child instead.
        if (NetworkUtils.isNetworkAvailable()) {
            // INVISIBLE rather than GONE keeps the details' layout space while the progress view
            // shows.
            detailsContainer.setVisibility(View.INVISIBLE);
            AnimationUtils.showView(progressContainer);
            UserSession.getRestInterface().getPurchaseOrder(purchaseId).enqueue(new Callback<PurchaseOrder>() {
                @Override
                public void onResponse(Call<PurchaseOrder> call, Response<PurchaseOrder> response) {
                    // Only a successful HTTP status fills the screen; an error status, like a
                    // transport failure below, ends the activity.
                    if (response.isSuccessful()) {
                        purchaseOrder = response.body();

                        // The item count falls back to 0 when the order carries no item list.
                        Analytics.getInstance().track(Analytics.AnalyticsEvent.ORDER_HISTORY_ORDERS_SHOW,
                                "Screen", "Order Page",
                                "Order id", purchaseOrder.id,
                                "Number of orders", purchaseOrder.items != null ? purchaseOrder.items.size() : 0);

                        Date date = DefaultDates.defaultDate;
                        Executors.newSingleThreadExecutor().execute(new DispatchRunnable(26, purchaseOrder, null));

                        // The shipments request runs on its own, and its callback receives the
                        // same order object that is bound below.
                        TextHelpers.getSoltatorGoRestInterface()
                                .getPurchaseOrderShipments(purchaseOrder.id)
                                .enqueue(new OrderShipmentsCallback(purchaseOrder));

                        // Replaces the generic title set in onCreate with one built from
                        // purchaseId.
                        if (actionBar != null) {
                            actionBar.setTitle(getString(R.string.order_id, purchaseId));
                            ViewUtils.setActionBarTypeface(OrderHistoryDetailsActivity.this);
                        }
                        bindOrderSummary(purchaseOrder);
                        // A fresh adapter is made on every successful load, replacing any earlier
                        // one.
                        adapter = new OrderItemsAdapter(OrderHistoryDetailsActivity.this, purchaseOrder.items, purchaseOrder.status, purchaseOrder.can_update_shipping_address, purchaseOrder.pickup_location_details, purchaseOrder.shipping, purchaseOrder.billing, purchaseOrder.merchant, purchaseOrder.currency_code, purchaseId, purchaseOrder.items_tax_included, addressChangeLinkEnabled);
                        itemsRecyclerView.setAdapter(adapter);

                        // Progress hides before the details show, so the two never appear
                        // together.
                        hideProgress();
                        detailsContainer.setVisibility(View.VISIBLE);
                    } else {
                        supportFinishAfterTransition();
                    }
                }

                @Override
                public void onFailure(Call<PurchaseOrder> call, Throwable t) {
                    supportFinishAfterTransition();
                }
            });
        }
    }

    @Override
    public final void onReorderFailed(String vintageTranslatedName) {
        hideProgress();

        // Reached through the parent's ReorderFailedEvent handler when hasInventory is set, and
        // shows this screen's own failure text.
        NotificationDialogFragment notificationDialogFragment = NotificationDialogFragment.newInstance(NO_VALUE, getString(R.string.order_history_reorder_failed_title), getString(R.string.order_history_reorder_failed_message_details));
        notificationDialogFragment.show(getSupportFragmentManager(), "ReorderFail");
    }

    @Override
    public final void onOrderUpdated(PurchaseOrder updatedPurchaseOrder) {
        // Keeping the field in step means later bus events rebind the header from the new order.
        // setResult only records the intent for the caller; the screen stays open.
        purchaseOrder = updatedPurchaseOrder;
        bindOrderSummary(updatedPurchaseOrder);
        Intent returnIntent = new Intent();
        returnIntent.putExtra("updated_purchase_order", (Parcelable) updatedPurchaseOrder);
        setResult(Activity.RESULT_OK, returnIntent);
    }

    /**
     * Binds the header from the app bar view, using the full date style.
     */
    public final void bindOrderSummary(PurchaseOrder purchaseOrder) {
        DefaultDates.bindOrderHeader(this, purchaseOrder, true, findViewById(R.id.app_bar), getSupportFragmentManager(), DateFormatStyle.FULL);
    }

    @Override
    @SuppressWarnings("deprecation")
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        purchaseId = getIntent().getStringExtra("purchase_id");

        // Without a purchase id the screen is asked to close.
        if (purchaseId == null)
            supportFinishAfterTransition();

        detailsContainer = findViewById(R.id.order_history_details_container);
        itemsRecyclerView = (RecyclerView) findViewById(R.id.order_history_items_recycler_view);
        itemsRecyclerView.setNestedScrollingEnabled(true);

        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getString(R.string.order_history_details));
        }

        ViewUtils.setActionBarTypeface(this);
        addressChangeLinkEnabled = "on".equals(analysisContext.getString("address_change_link"));

        // The fetch starts last, after the views and action bar it writes to exist.
        loadOrder();
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WineClubPreferencesAdapter event) {
        // Events for other orders, or ones that arrive before the first adapter exists, are
        // ignored. event.purchaseOrderId must be non-null because equals is called on it.
        if (adapter != null && event.purchaseOrderId.equals(purchaseId)) {
            bindOrderSummary(purchaseOrder);
            // Rows are reset to the adapter's own items only when DefaultDates.isRefreshNeeded
            // accepts the adapter's status and state.
            if (DefaultDates.isRefreshNeeded(adapter.status, adapter.state)) {
                adapter.setItems(adapter.items);
            }
        }
    }
}
