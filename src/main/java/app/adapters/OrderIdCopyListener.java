/*
 * Copies an order's id to the clipboard on a long press of an order row. The order is read from
 * the owning adapter's list at the holder's current position, and a snackbar confirms the copy.
 */
package app.adapters;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.marketsection.R;

public final class OrderIdCopyListener implements View.OnLongClickListener {
    public final OrderHistoryAdapter owner;
    public final OrderHistoryAdapter.OrderViewHolder holder;

    public OrderIdCopyListener(OrderHistoryAdapter owner, OrderHistoryAdapter.OrderViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        PurchaseOrder order = owner.orders.get(holder.getAdapterPosition());
        // A null order or a missing clipboard service copies nothing and shows no snackbar.
        if (order != null) {
            FragmentActivity activity = owner.activity;
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("orderId", order.id);
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);
                CoreApplication.showSnackbar(activity, activity.getString(R.string.order_id_copied_to_clipboard));
            }
        }
        // Returning true marks the long press as handled, even when nothing was copied.
        return true;
    }
}
