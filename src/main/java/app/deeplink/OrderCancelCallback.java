package app.deeplink;

import com.soltator.dialogfragments.NotificationDialogFragment;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.marketsection.R;
import com.soltator.marketsection.activities.OrderHistoryParent;

import app.analytics.Analytics;

/**
 * API callback for cancelling an order
 */
public final class OrderCancelCallback implements z20.d_2<PurchaseOrder> {
    public final OrderHistoryParent parent;
    public final PurchaseOrder order;

    /**
     * Callback for cancelling an order from an OrderHistoryParent.
     */
    public OrderCancelCallback(OrderHistoryParent orderHistoryActivity, PurchaseOrder order) {
        this.parent = orderHistoryActivity;
        this.order = order;
    }

    @Override
    public void d(z20.b_2<PurchaseOrder> call, z20.a0_2<PurchaseOrder> response) {
        if (response.a()) {
            // Tracks the id of the order passed in, not of the returned body.
            Analytics.getInstance().track(Analytics.AnalyticsEvent.ORDER_HISTORY_CANCEL_DONE, "Order id", order.id);
            // The parent gets the returned order before progress is hidden and the confirmation is
            // shown.
            parent.onOrderUpdated(response.b);
            OrderHistoryParent orderHistory = parent;
            orderHistory.hideProgress();
            NotificationDialogFragment.newInstance(0, orderHistory.getString(R.string.order_cancelled), orderHistory.getString(R.string.order_cancelled_confirmation)).show(orderHistory.getSupportFragmentManager(), "CancelConfirm");
        } else {
            // Both this path and f show the same cancel failure.
            OrderHistoryParent.showCancelFailure(parent);
        }
    }

    @Override
    public void f(z20.b_2<PurchaseOrder> call, Throwable error) {
        OrderHistoryParent.showCancelFailure(parent);
    }
}
