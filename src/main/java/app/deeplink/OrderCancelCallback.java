/*
 * Completes an order cancellation request for the order history screen. On success it records
 * analytics with the order id, passes the returned order to the screen, hides progress and shows a
 * confirmation dialog. A non-success status and a transport failure both go to showCancelFailure.
 */
package app.deeplink;

import com.soltator.dialogfragments.NotificationDialogFragment;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.marketsection.R;
import com.soltator.marketsection.activities.OrderHistoryParent;

import app.analytics.Analytics;
import retrofit2.Response;
import retrofit2.Call;

/**
 * API callback for cancelling an order
 */
public final class OrderCancelCallback implements retrofit2.Callback<PurchaseOrder> {
    public final OrderHistoryParent parent;
    public final PurchaseOrder order;

    public OrderCancelCallback(OrderHistoryParent orderHistoryActivity, PurchaseOrder order) {
        this.parent = orderHistoryActivity;
        this.order = order;
    }

    @Override
    public void onResponse(Call<PurchaseOrder> call, Response<PurchaseOrder> response) {
        if (response.isSuccessful()) {
            // Uses the order captured at construction rather than the response body, so the
            // tracked id is the one the user asked to cancel.
            Analytics.getInstance().track(Analytics.AnalyticsEvent.ORDER_HISTORY_CANCEL_DONE, "Order id", order.id);
            parent.onOrderUpdated(response.body());
            OrderHistoryParent orderHistory = parent;
            orderHistory.hideProgress();
            // The confirmation is shown only after progress is hidden. Its fragment tag is
            // "CancelConfirm", and it uses dialog type 0.
            NotificationDialogFragment.newInstance(0, orderHistory.getString(R.string.order_cancelled), orderHistory.getString(R.string.order_cancelled_confirmation)).show(orderHistory.getSupportFragmentManager(), "CancelConfirm");
        } else {
            OrderHistoryParent.showCancelFailure(parent);
        }
    }

    @Override
    public void onFailure(Call<PurchaseOrder> call, Throwable error) {
        OrderHistoryParent.showCancelFailure(parent);
    }
}
