package adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.marketsection.R;
import com.soltator.restmanager.vivinomodels.PickupLocation;

import java.util.ArrayList;
import java.util.List;

import app.checkout.ShippingType;
import location.picker.LocationPickerFragment;

/**
 * The location picker's pickup cards, one per pickup location (address and opening hours), in the
 * order of the map's markers.
 */
public class PickupLocationAdapter extends RecyclerView.Adapter<PickupLocationAdapter.PickupViewHolder> {
    public final LocationPickerFragment fragment;
    // PickupLocation items; read and replaced under this adapter's lock.
    public final List<Object> items = new ArrayList<>();

    public PickupLocationAdapter(LocationPickerFragment fragment) {
        this.fragment = fragment;
    }

    /** Replaces the pickup locations and redraws the cards. */
    public void setItems(List<?> locations) {
        synchronized (this) {
            items.clear();
            items.addAll(locations);
        }
        notifyDataSetChanged();
    }

    @Override
    public synchronized int getItemCount() {
        return items.size();
    }

    @Override
    public PickupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_history_local_pickup_item, parent, false);
        // ViewPager2 pages must fill the pager.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new PickupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PickupViewHolder holder, int position) {
        PickupLocation location;
        synchronized (this) {
            location = (PickupLocation) items.get(position);
        }
        holder.pickupInfo.setText(ShippingType.getAddress(location));
        holder.openingHours.setText(location.hours);
        // The map is on screen already.
        holder.showOnMap.setVisibility(View.GONE);
        // A tap picks the location: it goes back to the screen that opened the picker
        holder.itemView.setOnClickListener(v -> {
            Intent result = new Intent().putExtra("pickup_location", location);
            if (location.id != null && location.id.matches("\\d+")) {
                result.putExtra("pick_up_location_id", Long.parseLong(location.id));
            }
            fragment.requireActivity().setResult(Activity.RESULT_OK, result);
            fragment.requireActivity().finish();
        });
    }

    public static final class PickupViewHolder extends RecyclerView.ViewHolder {
        public final TextView pickupInfo;
        public final TextView openingHours;
        public final TextView showOnMap;

        public PickupViewHolder(View view) {
            super(view);
            pickupInfo = view.findViewById(R.id.local_pickup_info);
            openingHours = view.findViewById(R.id.opening_hours);
            showOnMap = view.findViewById(R.id.show_on_map);
        }
    }
}
