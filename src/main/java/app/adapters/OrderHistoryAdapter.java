/*
 * Lists purchase orders as cards and can add one trailing loading row while more results are
 * fetched. Each card binding clears the recycled holder and then fills in merchant logo and name,
 * order number, the club label, a nested thumbnail list of the order's items, the formatted total
 * and the dates. Clicks on the merchant, on the details container and long clicks on the row are
 * handed to listener objects built with this adapter and the order or holder. Both view types use
 * the same holder class, and the loading row is never bound with order data.
 */
package app.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.OrderType;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.marketsection.OrderHistoryOverviewFragment;
import com.soltator.marketsection.R;
import com.soltator.views.TextUtils;

import java.util.ArrayList;
import java.util.List;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.RequestCreator;
import app.listeners2.ActionClickListener3;
import app.promo.DefaultDates;
import app.settings.AppSettings;
import app.ui2.ImageColorHelper;
import app.util.EnumHelpers;
import app.format.DateFormatStyle;

public final class OrderHistoryAdapter extends RecyclerView.Adapter {
    public final FragmentActivity activity;
    public final OrderHistoryOverviewFragment fragment;
    public final FragmentManager fragmentManager;
    public final List<PurchaseOrder> orders;
    /**
     * Toggling this changes the item count by one, so the RecyclerView has to be notified of the
     * insert or removal after it changes.
     */
    public boolean showLoadingFooter;

    public OrderHistoryAdapter(OrderHistoryOverviewFragment orderHistoryOverviewFragment, FragmentActivity fragmentActivity, FragmentManager fragmentManager2, ArrayList<PurchaseOrder> arrayList) {
        this.fragment = orderHistoryOverviewFragment;
        this.activity = fragmentActivity;
        this.fragmentManager = fragmentManager2;
        this.orders = arrayList;
    }

    @Override
    public final int getItemCount() {
        // With 10 orders and the footer on, the count is 11 and position 10 is the loading row.
        return this.orders.size() + (this.showLoadingFooter ? 1 : 0);
    }

    @Override
    public final int getItemViewType(int position) {
        // Type 1 (loading row) only for the last position, and only while the footer flag is set;
        // every other position is an order card.
        return (position == getItemCount() - 1 && this.showLoadingFooter) ? 1 : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        OrderViewHolder holder = (OrderViewHolder) viewHolder;
        // The loading row is skipped entirely, so it never indexes into orders; for order rows,
        // position matches the list index because the footer is always last.
        if (getItemViewType(position) != 1) {
            holder.merchantLogo.setImageResource(R.drawable.thumbnail_placeholder_square);
            holder.actionButton.setVisibility(View.GONE);
            holder.vcButton.setVisibility(View.GONE);
            holder.orderDateText.setText("");
            holder.merchantNameText.setText("");
            holder.orderNumberText.setText("");
            holder.orderStatusText.setText("");
            holder.totalAmountText.setText("");
            PurchaseOrder order = this.orders.get(position);
            // Listeners are cleared first so a recycled row never keeps the previous order's
            // merchant click when this merchant is hidden or missing.
            holder.merchantLogo.setOnClickListener(null);
            holder.merchantNameText.setOnClickListener(null);
            if (order.merchant != null) {
                // Picasso is called only when the whole image chain down to the medium-square
                // variation is present; otherwise the placeholder set above stays.
                if (!(order.merchant.image == null || order.merchant.image.variations == null || order.merchant.image.variations.medium_square == null)) {
                    RequestCreator request = Picasso.get().load(order.merchant.image.variations.medium_square);
                    request.placeholder(R.drawable.thumbnail_placeholder_square);
                    request.error(R.drawable.thumbnail_placeholder_square);
                    request.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
                    request.noFade();
                    request.fit();
                    request.transform(ImageColorHelper.getTransformations());
                    request.into(holder.merchantLogo, null);
                }
                holder.merchantNameText.setText(order.merchant.getName());
                // One listener instance serves both the logo and the name, so either tap gives the
                // same action for this order.
                if (!order.merchant.hidden) {
                    ActionClickListener3 l = new ActionClickListener3(22, this, order);
                    holder.merchantLogo.setOnClickListener(l);
                    holder.merchantNameText.setOnClickListener(l);
                }
            }
            holder.orderNumberText.setText(this.activity.getString(R.string.order_id, new Object[]{order.id}));
            // 0 is View.VISIBLE and 8 is View.GONE, so the club label appears only for club orders
            // and takes no space otherwise.
            holder.ixdaTixText.setVisibility(OrderType.CLUB.equals(order.order_type) ? 0 : 8);
            PurchaseItemAdapter orderHistoryItemListAdapter = new PurchaseItemAdapter(this.activity, order.items);
            // Nested scrolling is turned off so the inner thumbnail list does not take scroll
            // gestures from the outer order list.
            holder.itemsRecyclerView.setNestedScrollingEnabled(false);
            holder.itemsRecyclerView.setAdapter(orderHistoryItemListAdapter);
            // The total comes from the items sum converted to double, formatted with the order's
            // own currency and the user's price-format setting.
            holder.totalAmountText.setText(TextUtils.avgPriceFormatterWithZeroes(order.items_total_sum.doubleValue(), order.currency_code, AppSettings.getInstance().getPriceFormat()));
            holder.showDetailsContainer.setOnClickListener(new ClickDispatcher(0, this, order));
            DefaultDates.bindDates(this.activity, order, false, holder.itemView, this.fragmentManager, DateFormatStyle.SHORT);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v;
        // View type 0 inflates a full order card; any other type inflates the loading layout, yet
        // both are wrapped in the same holder class.
        if (viewType == 0) {
            v = EnumHelpers.inflateView(viewGroup, R.layout.order_history_overview_item, viewGroup, false);
        } else {
            v = EnumHelpers.inflateView(viewGroup, R.layout.order_history_results_loading, viewGroup, false);
        }
        OrderViewHolder viewHolder = new OrderViewHolder(v);
        // The long-click listener is attached once per holder here rather than on each bind, and
        // it receives the holder itself.
        viewHolder.itemView.setOnLongClickListener(new OrderIdCopyListener(this, viewHolder));
        return viewHolder;
    }

    public static final class OrderViewHolder extends RecyclerView.ViewHolder {
        public final ImageView merchantLogo;
        public final TextView orderDateText;
        public final TextView merchantNameText;
        public final TextView orderNumberText;
        public final RecyclerView itemsRecyclerView;
        public final TextView totalAmountText;
        public final TextView orderStatusText;
        public final TextView actionButton;
        public final TextView vcButton;
        public final LinearLayout showDetailsContainer;
        public final TextView ixdaTixText;

        public OrderViewHolder(View itemView) {
            super(itemView);
            this.merchantLogo = (ImageView) itemView.findViewById(R.id.merchant_logo);
            ImageView imageView = (ImageView) itemView.findViewById(R.id.order_status_image);
            this.orderDateText = (TextView) itemView.findViewById(R.id.order_history_date_text_view);
            this.merchantNameText = (TextView) itemView.findViewById(R.id.merchant_name_text_view);
            this.orderNumberText = (TextView) itemView.findViewById(R.id.order_number_text_view);
            this.itemsRecyclerView = (RecyclerView) itemView.findViewById(R.id.order_history_item_recycler_view);
            this.totalAmountText = (TextView) itemView.findViewById(R.id.total_amount_text_view);
            this.orderStatusText = (TextView) itemView.findViewById(R.id.order_status_text_view);
            this.actionButton = (TextView) itemView.findViewById(R.id.action_button);
            this.vcButton = (TextView) itemView.findViewById(R.id.vc_button);
            this.showDetailsContainer = (LinearLayout) itemView.findViewById(R.id.show_order_details_container);
            this.ixdaTixText = (TextView) itemView.findViewById(R.id.wine_club);
        }
    }
}
