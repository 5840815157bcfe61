/*
 * Shows one pickup location as a single-row band on the order history details screen. The
 * constructor keeps the details activity as the context, and it keeps the location.
 * onCreateViewHolder inflates the row and fills in the address, which ShippingType.getAddress
 * builds from the location, and the opening hours. It also attaches a ViewClickHandler to the map
 * link. Because getItemCount is fixed at one, the row's texts are filled when its holder is
 * created.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.checkout.ShippingType;
import app.base.ActivityHost;
import app.base.BaseBandAdapter;
import com.soltator.marketsection.R;
import com.soltator.marketsection.activities.OrderHistoryDetailsActivity;
import com.soltator.restmanager.vivinomodels.PickupLocation;
import ui.listeners.ViewClickHandler;

public final class PickupLocationAdapter extends BaseBandAdapter {
    /**
     * The details activity passed to the constructor, kept as a plain Context.
     */
    public Context context;
    /**
     * Source of both row texts; it must be non-null when onCreateViewHolder runs, because its
     * hours field is read directly.
     */
    public PickupLocation pickupLocation;

    /**
     * Looks up the three text views of the local pickup layout once, so the adapter can set them
     * without searching the view tree again.
     */
    public final class LocalPickupViewHolder extends RecyclerView.ViewHolder {
        public TextView openingHours;
        public TextView pickupInfo;
        public TextView showOnMap;

        public LocalPickupViewHolder(View view) {
            super(view);
            this.pickupInfo = (TextView) view.findViewById(R.id.local_pickup_info);
            this.openingHours = (TextView) view.findViewById(R.id.opening_hours);
            this.showOnMap = (TextView) view.findViewById(R.id.show_on_map);
        }
    }

    public PickupLocationAdapter(ActivityHost bandHost, OrderHistoryDetailsActivity orderHistoryDetailsActivity, PickupLocation pickupLocation) {
        super(bandHost);
        this.context = orderHistoryDetailsActivity;
        this.pickupLocation = pickupLocation;
    }

    @Override // bands.BaseBandAdapter
    public final int getItemCount() {
        // Always exactly one row, because the band shows a single location.
        return 1;
    }

    @Override // bands.BaseBandAdapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        LocalPickupViewHolder localPickupViewHolder = (LocalPickupViewHolder) viewHolder;
    }

    @Override // bands.BaseBandAdapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        LocalPickupViewHolder localPickupViewHolder = new LocalPickupViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.order_history_local_pickup_item, viewGroup, false));
        localPickupViewHolder.pickupInfo.setText(ShippingType.getAddress(this.pickupLocation));
        localPickupViewHolder.openingHours.setText(this.pickupLocation.hours);
        // The handler receives this adapter and the code 23; what a tap does is decided inside
        // ViewClickHandler.
        localPickupViewHolder.showOnMap.setOnClickListener(new ViewClickHandler(this, 23));
        return localPickupViewHolder;
    }
}
