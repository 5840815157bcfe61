package orders;

import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.marketsection.OrderHistoryOverviewFragment;

import java.util.List;

import app.adapters.OrderHistoryAdapter;

/**
 * Shows an updated order in the order history: the listed order with the same id is replaced and
 * its row redrawn. An order that is not listed changes nothing.
 */
public final class OrderUpdateRunnable implements Runnable {
    public final OrderHistoryOverviewFragment fragment;
    public final PurchaseOrder order;

    public OrderUpdateRunnable(OrderHistoryOverviewFragment fragment, PurchaseOrder order) {
        this.fragment = fragment;
        this.order = order;
    }

    @Override
    public void run() {
        OrderHistoryAdapter adapter = fragment.orderAdapter;
        if (adapter == null || order == null || order.id == null) {
            return;
        }
        List<PurchaseOrder> orders = adapter.orders;
        for (int i = 0; i < orders.size(); i++) {
            if (order.id.equals(orders.get(i).id)) {
                orders.set(i, order);
                adapter.notifyItemChanged(i);
                return;
            }
        }
    }
}
