/*
 * Shared base for the order history screens. It sets the subclass layout, the retry button and a
 * view flipper that follows network state, and it supplies the progress view, the error snackbar
 * and the failure dialogs. Cancelling re-fetches the order and sends a cancel update only while
 * its status is still New; otherwise it shows a notice and hands the fresh order to
 * onOrderUpdated. Reorders arrive as bus events, add each available wine to the cart in turn on a
 * background thread, and then open the shopping cart. The activity is registered on the event bus
 * only between onStart and onStop, so events posted while it is stopped are not delivered.
 */
package com.soltator.marketsection.activities;

import app.analytics.Analytics;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ViewFlipper;

import androidx.activity.result.ActivityResultLauncher;

import app.auth.AuthManager;

import app.deeplink.OrderCancelCallback;

import checkout.CheckoutFragment;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.activities.WebViewActivity;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.dialogfragments.NotificationDialogFragment;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.jsonModels.PurchaseOrderCancelBody;
import com.soltator.jsonModels.Status;
import com.soltator.marketsection.R;
import com.soltator.marketsection.dialogfragments.OrderHistoryCancelOrderDialogFragment;
import com.soltator.requestbodies.PostCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.views.AnimationUtils;

import app.util.ErrorParser;
import app.util.NetworkUtils;

import androidx.activity.result.contract.ActivityResultContracts;

import app.dispatch3.DispatchRunnable;

import events.OpenUrlEvent;
import events.ReorderEvent;
import events.ReorderFailedEvent;

import java.io.IOException;
import java.util.Date;
import java.util.concurrent.Executors;

import app.camera.ClickDispatcher;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.promo.DefaultDates;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.session.UserSession;

import ui.ActivityHelper;
import app.ui2.CartRepository;
import app.ui2.ResultHandler;

import app.util.TextHelpers;

public abstract class OrderHistoryParent extends BaseActivity implements CheckoutFragment, OrderHistoryCancelOrderDialogFragment.CancelOrderListener {

    /**
     * Passed as the first argument to every NotificationDialogFragment.newInstance call on these
     * screens.
     */
    public static final int NO_VALUE = 0;
    /**
     * Created in onCreate; it opens WebViewActivity for each OpenUrlEvent, and a ResultHandler
     * receives the result.
     */
    public ActivityResultLauncher<Intent> webViewLauncher;
    public View progressContainer;
    /**
     * Built lazily by getHelper and released in onDestroy only if it was built.
     */
    public ActivityHelper helper;
    public ViewFlipper viewFlipper;

    /**
     * The layout set in onCreate; it must contain the progress container, the view flipper and the
     * retry button looked up there.
     */
    public abstract int getLayoutId();

    public abstract void loadOrder();

    /**
     * Called from the ReorderFailedEvent handler when hasInventory is true.
     */
    public abstract void onReorderFailed(String vintageTranslatedName);

    /**
     * Called with the freshly fetched order when a cancel is refused because the order is no
     * longer New.
     */
    public abstract void onOrderUpdated(PurchaseOrder updatedPurchaseOrder);

    public final void hideProgress() {
        AnimationUtils.hideView(progressContainer);
    }

    public final void showProgress() {
        AnimationUtils.showView(progressContainer);
    }

    /**
     * Shows the message over the screen; with retry set it stays until the user taps the action,
     * which runs onRetry.
     */
    public final void showError(String message, boolean retry, Runnable onRetry) {
        com.google.android.material.snackbar.Snackbar snackbar = com.google.android.material.snackbar.Snackbar.make(
                findViewById(android.R.id.content), message,
                retry ? com.google.android.material.snackbar.Snackbar.LENGTH_INDEFINITE : com.google.android.material.snackbar.Snackbar.LENGTH_LONG);
        // Without a callback no action button is added.
        if (retry && onRetry != null) {
            snackbar.setAction(android.R.string.ok, v -> onRetry.run());
        }
        snackbar.show();
    }

    public final void showReorderFailure() {
        hideProgress();
        NotificationDialogFragment notificationDialogFragment = NotificationDialogFragment.newInstance(NO_VALUE, getString(R.string.oops_error), getString(R.string.order_history_reorder_failed));
        notificationDialogFragment.show(getSupportFragmentManager(), "ReorderFail");
    }

    /**
     * Takes the activity as an argument so the anonymous callbacks can pass the outer instance.
     */
    public static void showCancelFailure(OrderHistoryParent orderHistoryParent) {
        orderHistoryParent.hideProgress();
        NotificationDialogFragment notificationDialogFragment = NotificationDialogFragment.newInstance(NO_VALUE, orderHistoryParent.getString(R.string.oops_error), orderHistoryParent.getString(R.string.order_cancelled_failed));
        notificationDialogFragment.show(orderHistoryParent.getSupportFragmentManager(), "CancelFail");
    }

    /**
     * Re-fetches the order before cancelling, so the decision uses the server's current status
     * rather than the copy on screen.
     */
    @Override
    public final void cancelPurchaseOrder(String purchaseOrderId) {
        if (NetworkUtils.isNetworkAvailable()) {
            AnimationUtils.showView(progressContainer);
            UserSession.getRestInterface().getPurchaseOrder(purchaseOrderId).enqueue(new Callback<PurchaseOrder>() {
                @Override
                public void onResponse(Call<PurchaseOrder> call, Response<PurchaseOrder> response) {
                    PurchaseOrder order = response.body();
                    // A successful status with an empty body also counts as a cancel failure.
                    if (response.isSuccessful() && order != null) {

                        Date date = DefaultDates.defaultDate;
                        Executors.newSingleThreadExecutor().execute(new DispatchRunnable(26, order, null));

                        // Only New orders are cancelled. The body sets status Cancelled, the
                        // update is sent with the order's tokens.Cancelled value, and
                        // OrderCancelCallback handles the reply.
                        if (order.status == Status.New) {

                            PurchaseOrderCancelBody purchaseOrderCancelBody = new PurchaseOrderCancelBody();
                            purchaseOrderCancelBody.status = Status.Cancelled;
                            purchaseOrderCancelBody.cancellation_type_id = 7;

                            TextHelpers.getSoltatorGoRestInterface()
                                    .updatePurchaseOrder(order.id, order.tokens.Cancelled, purchaseOrderCancelBody)
                                    .enqueue(new OrderCancelCallback(OrderHistoryParent.this, order));

                        } else {
                            // Any other status means the order has moved on. The user is told, and
                            // the subclass gets the fresh order so the screen matches it.
                            OrderHistoryParent orderHistoryParent = OrderHistoryParent.this;
                            orderHistoryParent.hideProgress();
                            NotificationDialogFragment notificationDialogFragment = NotificationDialogFragment.newInstance(NO_VALUE, orderHistoryParent.getString(R.string.oops_error), orderHistoryParent.getString(R.string.purchase_order_not_new));
                            notificationDialogFragment.show(orderHistoryParent.getSupportFragmentManager(), "NotNew");
                            OrderHistoryParent.this.onOrderUpdated(order);
                        }
                    } else {
                        OrderHistoryParent.showCancelFailure(OrderHistoryParent.this);
                    }
                }

                @Override
                public void onFailure(Call<PurchaseOrder> call, Throwable t) {
                    OrderHistoryParent.showCancelFailure(OrderHistoryParent.this);
                }
            });
        } else {
            // Without a network only the snackbar shows; the progress view was never shown, so
            // nothing needs hiding.
            CoreApplication.showNoInternetSnackbar(OrderHistoryParent.this);
        }
    }

    @Override
    public final ActivityHelper getHelper() {
        if (helper == null)
            helper = new ActivityHelper(this);
        return helper;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any of the findViewById lookups below.
        setContentView(getLayoutId());
        // registerForActivityResult is called during onCreate, before the activity starts, as the
        // Activity Result API requires.
        webViewLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultHandler(this, 3));

        progressContainer = findViewById(R.id.progressBarContainer);
        viewFlipper = findViewById(R.id.viewflipper);
        View detailsRefreshButton = findViewById(R.id.btnRetry);
        detailsRefreshButton.setOnClickListener(new ClickDispatcher(this, 24));

        // The first child is chosen from the active network at creation. The observer below then
        // shows child 0 when connected and child 1 when not, on every change.
        if (networkState.connectivityManager.getActiveNetwork() != null) {
            viewFlipper.setDisplayedChild(0);
        } else {
            viewFlipper.setDisplayedChild(1);
        }

        networkState.observe(this, isConnected -> {
            if (isConnected) {
                viewFlipper.setDisplayedChild(0);
            } else {
                viewFlipper.setDisplayedChild(1);
            }
        });
    }

    @Override
    public final void onDestroy() {
        // Only a helper that getHelper actually created is released.
        if (helper != null) {
            helper.release();
        }
        super.onDestroy();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEvent(OpenUrlEvent event) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("web_url", event.url);
        // Asks the web view screen to set RESULT_OK when it finishes, which the launcher's
        // ResultHandler then receives.
        intent.putExtra("set_result_ok_on_finish", true);

        webViewLauncher.launch(intent);
    }

    /**
     * Runs on the event bus background thread because each cart call uses the blocking execute().
     * Wines are added one at a time. -1 marks "nothing added yet". The progress view and the
     * failure dialog are handed to the UI thread.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(ReorderEvent reorderEvent) {
        if (NetworkUtils.isNetworkAvailable()) {
            long shoppingCartId = -1;

            // The country falls back to "us". The state preference may be absent and is passed to
            // Address.getStateCode together with the resources.
            SharedPreferences preferences = CoreApplication.instance.getWinePreferences();
            String defaultCountryCode = preferences.getString("pref_key_country", "us");
            String locationStateName = Address.getStateCode(preferences.getString("pref_key_state", null), getResources());
            String authToken = AuthManager.getToken();

            // Each successful add saves the returned cart, so after the loop shoppingCartId holds
            // the id from the last wine added. For example, with wines A, B and C where B lacks
            // inventory, A and C are added and the id comes from C's response.
            for (ReorderEvent.ReorderItem reorderableWine : reorderEvent.availableWines) {
                PostCartBody postCartBody = new PostCartBody(reorderableWine.seenVintageId, reorderableWine.priceId, reorderableWine.bottleCount, reorderableWine.source);
                try {
                    Response<CartBackend> response = UserSession.getRestInterface().addItemToCart(postCartBody, defaultCountryCode, locationStateName, authToken, "Order History").execute();
                    CartBackend cartBackend = response.body();
                    if (response.isSuccessful() && cartBackend != null) {
                        CartRepository.saveCart(cartBackend);
                        shoppingCartId = cartBackend.id;
                        CoreApplication.instance.trackAddToCart(postCartBody.seen_vintage_id, postCartBody.bottle_count, postCartBody.price_id);
                    } else {
                        // Wines that ran out of stock are skipped; any other error aborts the reorder.
                        if (response.errorBody() != null) {
                            // A body that does not parse, or an error without a code, counts as a
                            // real failure and aborts the reorder.
                            ErrorResponse errorResponse = ErrorParser.parseError(response);
                            if (errorResponse == null || errorResponse.getError() == null || !"not_enough_inventory".equals(errorResponse.getError().getCode())) {
                                runOnUiThread(this::showReorderFailure);
                                return;
                            }
                        } else {
                            runOnUiThread(this::showReorderFailure);
                            return;
                        }
                    }
                } catch (IOException e) {
                    // String.valueOf turns a null exception message into the text "null" for the
                    // log.
                    Log.e("OrderHistoryParent", String.valueOf(e.getMessage()));
                    runOnUiThread(this::showReorderFailure);
                    return;
                }
            }

            // If the list was empty, or every wine was skipped for inventory, the id is still -1
            // and the failure dialog shows instead.
            if (shoppingCartId != -1) {
                // Reports the sizes of both lists from the event, not how many adds actually
                // succeeded.
                Analytics.getInstance().track(Analytics.AnalyticsEvent.ORDER_HISTORY_REORDER_DONE,
                        "Number of wines available", reorderEvent.availableWines.size(),
                        "Number of wines not available", reorderEvent.unavailableVintages.size());

                Intent intent = new Intent(OrderHistoryParent.this, ShoppingCartActivity.class);
                intent.putExtra("ARG_SHOPPING_CART_ID", shoppingCartId);

                if (!reorderEvent.unavailableVintages.isEmpty()) {
                    intent.putExtra("unavailable_vintages", reorderEvent.unavailableVintages);
                }

                startActivity(intent);
                // The cart screen is started from this thread, and only hiding the progress view
                // is posted to the UI thread.
                runOnUiThread(this::hideProgress);
            } else {
                runOnUiThread(this::showReorderFailure);
            }
        } else {
            // No cart call is made without a network; the progress view is hidden and the
            // no-internet snackbar shows.
            runOnUiThread(this::hideProgress);
            CoreApplication.showNoInternetSnackbar(OrderHistoryParent.this);
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ReorderFailedEvent event) {
        // hasInventory selects the subclass's own message; otherwise a generic not-available
        // dialog shows, reusing the "NotNew" tag.
        if (event.hasInventory) {
            onReorderFailed(event.vintageName);
        } else {
            hideProgress();
            NotificationDialogFragment notificationDialogFragment = NotificationDialogFragment.newInstance(NO_VALUE, getString(R.string.not_available), getString(R.string.purchase_order_reorder_no_inventory));
            notificationDialogFragment.show(getSupportFragmentManager(), "NotNew");
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar home arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so every handler here runs only while the activity
        // is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
