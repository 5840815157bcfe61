/*
 * Lists a placed order's purchase items in a RecyclerView, with one plain TextView row per item
 * showing the bottle count, the wine's name and, if known, the unit price. The constructor stores
 * the order's details and passes the items through setItems, which keeps its own copy. Rows are
 * bound only from that copy and currencyCode.
 */
package adapters;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.Billing;
import com.soltator.jsonModels.PurchaseItem;
import com.soltator.jsonModels.Shipping;
import com.soltator.jsonModels.Status;
import com.soltator.marketsection.activities.OrderHistoryDetailsActivity;
import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.restmanager.vivinomodels.PickupLocation;
import com.soltator.views.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.ui2.CartRepository;

/**
 * The items of a placed order: one row per wine with its bottle count and unit price.
 */
public final class OrderItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final OrderHistoryDetailsActivity activity;
    public List<PurchaseItem> items = new ArrayList<>();
    public final Status status;
    // The order status the rows were last drawn for
    public Status state;
    public final boolean canUpdateShippingAddress;
    public final PickupLocation pickupLocation;
    public final Shipping shipping;
    public final Billing billing;
    public final MerchantBackend merchant;
    public final String currencyCode;
    public final String purchaseId;
    public final boolean itemsTaxIncluded;
    public final boolean addressChangeLinkEnabled;

    public OrderItemsAdapter(OrderHistoryDetailsActivity activity, List<PurchaseItem> items, Status status, boolean canUpdateShippingAddress,
            PickupLocation pickupLocation, Shipping shipping, Billing billing, MerchantBackend merchant, String currencyCode,
            String purchaseId, boolean itemsTaxIncluded, boolean addressChangeLinkEnabled) {
        this.activity = activity;
        this.status = status;
        this.canUpdateShippingAddress = canUpdateShippingAddress;
        this.pickupLocation = pickupLocation;
        this.shipping = shipping;
        this.billing = billing;
        this.merchant = merchant;
        this.currencyCode = currencyCode;
        this.purchaseId = purchaseId;
        this.itemsTaxIncluded = itemsTaxIncluded;
        this.addressChangeLinkEnabled = addressChangeLinkEnabled;
        setItems(items);
    }

    /** Shows the items (a copy of the list is kept) and redraws. */
    public void setItems(List<PurchaseItem> items) {
        // The copy means later changes to the caller's list do not reach the rows until setItems
        // is called again. A null list gives no rows.
        List<PurchaseItem> copy = items != null ? new ArrayList<>(items) : new ArrayList<>();
        this.items = copy;
        // Each call resets state to the status given to the constructor.
        this.state = status;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        // 12 dp in pixels. At density 2.0 this is 24 px left and right and 12 px top and bottom.
        int padding = Math.round(12 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding / 2, padding, padding / 2);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PurchaseItem item = items.get(position);
        // A missing vintage leaves the name empty. A missing unit price drops the price and its
        // two leading spaces. For example, 3 bottles of "X" with no price reads "3 x X".
        String name = item.vintage != null ? item.vintage.getName() : "";
        // The formatter gets both the order's currencyCode and the cart's current currency code.
        String price = item.unit_price != null ? "  " + TextUtils.avgPriceFormatterWithZeroes(item.unit_price, currencyCode, CartRepository.getCurrencyCode()) : "";
        ((TextView) holder.itemView).setText(item.bottleCount + " x " + name + price);
    }
}
